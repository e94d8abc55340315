package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 就医人信息
 */

@Data
@Accessors(chain = true)
public class PatientInfoEntity implements Serializable {

    /**
     * name : 姓名
     * gender : 性别
     * birthday : 年龄
     * haveAllergyHistory : 是否有过敏史
     * allergyHistoryDesc : 过敏史备注
     * havePastMedicalHistory : 是否有既往病史
     * pastMedicalHistoryDesc : 既往病史备注
     * specialPeriod : 特殊时期（一般包含：哺乳期，怀孕期，备孕期，特殊服药）
     * relationship : 与就医人关系
     * idCardNo : 身份证号
     * tumorType : 瘤种
     * avatar : 头像
     */

    private Long id;
    private String name;
    private String gender;
    /**
     * The birthday field is a String, not a date type; its format is set by whoever fills it.
     */
    private String birthday;
    /**
     * Primitive booleans default to false, so a missing value reads as "no allergy history".
     */
    private boolean haveAllergyHistory;
    private String allergyHistoryDesc;
    private boolean havePastMedicalHistory;
    private String pastMedicalHistoryDesc;
    private String specialPeriod;
    private String relationship;
    private String idCardNo;
    private String tumorType;
    private String avatar;

}
