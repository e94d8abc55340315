/*
 * Serializable bean carrying an order's patient, disease, questions, description and file list;
 * Lombok generates accessors, and its setters return the instance so calls can chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SubmitInfoEntity implements Serializable {

    private Long orderNo;
    private Long patientId;
    private Long diseaseId;
    private List<String> questions;
    private String description;
    private List<String> files;
}
