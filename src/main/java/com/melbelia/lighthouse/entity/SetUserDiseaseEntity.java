/*
 * Serializable disease id and name pair, with Lombok-generated accessors and setters that return
 * this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SetUserDiseaseEntity implements Serializable {

    private Long diseaseId;
    private String diseaseName;
}
