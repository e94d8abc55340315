/*
 * Describes one question-and-answer item in full: title, reference, cover image, creation time
 * kept as text, the doctor's identity, unit and title, InfoContentsBean content blocks, labels and
 * a MyEvaluationDTOBean. Boolean flags mark it original, hot, interr-open and collected. Lombok
 * @Data supplies the setters, equals, hashCode and toString, and the explicit getters replace
 * Lombok's own.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class QADetailBean implements Serializable{

    private Long id;
    private Long doctorId;
    private String title;
    private String reference;
    /**
     * For each is-prefixed boolean here, Lombok names the setter without the prefix: setOriginal,
     * setInterrOpen, setCollect, setHot.
     */
    private boolean isOriginal;
    private boolean isInterrOpen;
    /**
     * This starts false, which is also Java's default, so a new bean reports not collected until a
     * setter changes it.
     */
    private boolean isCollect = false;
    private int contentType;
    private String coverUrl;
    private boolean isHot;
    private String doctorName;
    private String doctorUnit;
    private String doctorTitle;
    private String avatarUrl;
    private String createdTime;
    private List<InfoContentsBean> infoContents;
    /**
     * The element type is left open, so callers must check or cast each label themselves.
     */
    private List<?> labels;
    private MyEvaluationDTOBean myEvaluationDTO;

    public Long getId() {
        return id;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public String getTitle() {
        return title;
    }

    public String getReference() {
        return reference;
    }

    public boolean isOriginal() {
        return isOriginal;
    }

    public boolean isInterrOpen() {
        return isInterrOpen;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isHot() {
        return isHot;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorUnit() {
        return doctorUnit;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public List<InfoContentsBean> getInfoContents() {
        return infoContents;
    }

    public List<?> getLabels() {
        return labels;
    }

    public MyEvaluationDTOBean getMyEvaluationDTO() {
        return myEvaluationDTO;
    }
}
