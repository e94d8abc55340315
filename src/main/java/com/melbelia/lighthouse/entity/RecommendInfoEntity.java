/*
 * Holds one recommended article card: text, flags, author doctor details and labels, as a
 * serializable bean. Lombok's @Data supplies getters, equals, hashCode and toString, and
 * @Accessors(chain = true) makes setters return the instance so calls can be chained. The
 * hand-written setters keep that chained form, and Lombok does not generate a setter whose name is
 * already declared.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class RecommendInfoEntity implements Serializable {
    /**
     * id : 1
     * title : 阻塞性睡眠呼吸暂停综合征VS失眠
     * summary : 失眠，阻塞性睡眠呼吸暂停综合征（OSAHS），抑郁焦虑被称为四大睡眠杀手，这三种疾病看似截然不同，却呈现出相互作用的复杂关系！
     * reference : null
     * isOriginal : true
     * contentType : 1
     * coverUrl : null
     * isHot : false
     * doctorUnit : 上海市东方医院上海市东方医院上海市东方医院
     * doctorTitle : 住院医生
     * avatarUrl : 58956480-5207-4489-92c6-f5463e581b0b
     * labels : null
     */

    private Long id;
    private String title;
    private String summary;
    /**
     * Typed as Object, as is coverUrl, so any value fits; readers must check and cast it before
     * use.
     */
    private Object reference;
    /**
     * For this is-prefixed boolean, Lombok's getter is isOriginal() and the setter is setOriginal,
     * matching the explicit one below; isHot follows the same pattern.
     */
    private boolean isOriginal;
    /**
     * Primitive, so an unset value reads as 0 rather than null, unlike the boxed id.
     */
    private int contentType;
    private Object coverUrl;
    private boolean isHot;
    private String doctorName;
    private String doctorUnit;
    private String doctorTitle;
    private String avatarUrl;
    /**
     * Wildcard list: elements can only be read as Object, and nothing but null can be added
     * through this reference.
     */
    private List<?> labels;


    public RecommendInfoEntity setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public RecommendInfoEntity setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public RecommendInfoEntity setCoverUrl(Object coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    public RecommendInfoEntity setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        return this;
    }

    public RecommendInfoEntity setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
        return this;
    }

    public RecommendInfoEntity setDoctorUnit(String doctorUnit) {
        this.doctorUnit = doctorUnit;
        return this;
    }

    public RecommendInfoEntity setHot(boolean hot) {
        isHot = hot;
        return this;
    }

    public RecommendInfoEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public RecommendInfoEntity setLabels(List<?> labels) {
        this.labels = labels;
        return this;
    }

    public RecommendInfoEntity setOriginal(boolean original) {
        isOriginal = original;
        return this;
    }

    public RecommendInfoEntity setReference(Object reference) {
        this.reference = reference;
        return this;
    }

    public RecommendInfoEntity setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public RecommendInfoEntity setTitle(String title) {
        this.title = title;
        return this;
    }
}
