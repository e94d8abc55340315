package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ClinicalTrialApplyEntity implements Serializable {
    /**
     * id : 1
     * name : name
     * gender : male
     * birthday : 2011-11-11 11:11:11
     * phoneNo : 11111111111
     * diseaseName : 疾病名称
     * region : 省-市-县
     * regionCode : 100000-110000-110101
     * description : 申请信息描述
     */
    private Long id;
    private String name;
    private String gender;
    /**
     * Kept as text in the form shown above, not parsed into a date.
     */
    private String birthday;
    private String phoneNo;
    private String diseaseName;
    private String region;
    /**
     * Holds one code per segment of region, joined with hyphens in the same order as the names.
     */
    private String regionCode;
    private String description;
}
