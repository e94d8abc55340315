/*
 * Holds one entry of a question list: the question and its summary, the answering doctor's name,
 * title, hospital and avatar URL, a content-type code and an original flag. Lombok supplies
 * chained setters, equals, hashCode and toString. Both id and qaid are kept as separate Long
 * values.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class QACollectionListEntity implements Serializable {
    private Long id;
    private String question;
    private String doctorName;
    private String doctorTitle;
    private String avatarUrl;
    private String summary;
    private String doctorHospital;
    /**
     * Lombok drops the is prefix of a boolean field when naming accessors, so the generated setter
     * is setOriginal and the isOriginal getter below matches it.
     */
    private boolean isOriginal;
    private int contentType;
    private Long qaid;

    public Long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public int getContentType() {
        return contentType;
    }

    public Long getQaid() {
        return qaid;
    }
}
