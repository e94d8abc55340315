/*
 * Holds a new patient's details as a Lombok data bean whose setters return the instance, so calls
 * can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 新建患者
 */
@Data
@Accessors(chain = true)
public class NewPatientEntity implements Serializable {
    /**
     * Boxed, so id and orderNo stay null until set, while the boolean flags default to false.
     */
    private Long id;//id
    private String name;//姓名
    private String gender;//性别
    private String birthday;//出生日期
    private boolean haveAllergyHistory;//	过敏史
    private String allergyHistoryDesc;//过敏描述
    private boolean havePastMedicalHistory;//既往病史
    private String pastMedicalHistoryDesc;//既往病史描述
    private String specialPeriod;//特殊时期
    private String relationship;//于患者关系
    private String idCardNo;//身份证号
    private String tumorType;//肿瘤类型
    private Long orderNo;

}
