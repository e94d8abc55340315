/*
 * Serializable medical record holding an id, name and file URL, with chainable Lombok-generated
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MedicalRecordBean implements Serializable{

    private Long id;
    private String name;
    private String fileUrl;

}
