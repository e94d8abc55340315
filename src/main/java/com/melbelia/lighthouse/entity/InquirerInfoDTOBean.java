/*
 * Serializable, chainable Lombok holder for an inquirer's profile: id, name, gender, age,
 * medical-history text, special period, avatar URL and tumor type.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InquirerInfoDTOBean implements Serializable{

    private Long id;
    private String name, gender;
    /**
     * A primitive int, so an unset age reads as 0, not null.
     */
    private int age;
    private String allergyHistoryDesc, pastMedicalHistoryDesc, specialPeriod, avatarUrl,tumorType;

}
