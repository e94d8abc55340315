/*
 * Serializable Lombok bean holding a disease id and name, with setters that chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class UserDiseaseEntity implements Serializable {

    private Long diseaseId;
    private String diseaseName;
}
