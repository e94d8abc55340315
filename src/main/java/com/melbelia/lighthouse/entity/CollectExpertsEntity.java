/*
 * Holds one collected expert entry: the collection row id, the expert id, name, avatar link,
 * introduction, title, hospital, department and a list of disease tags.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Generated equals and hashCode compare diseaseTagList with the list's own equals, so tag order
 * matters when two entries are compared.
 */
@Accessors(chain = true)
@Data
public class CollectExpertsEntity implements Serializable {

    /**
     * 收藏表id
     */
    private Long id;

    /**
     * 专家id
     */
    private Long expertId;

    /**
     * 专家名字
     */
    private String expertName;

    /**
     * 专家头像链接
     */
    private String avatarUrl;

    /**
     * 专家简介
     */
    private String intro;

    /**
     * 疾病标签列表
     */
    private List<String> diseaseTagList;

    /**
     * 职称
     */
    private String title;

    /**
     * 医院名称
     */
    private String hospital;

    /**
     * 科室名称
     */
    private String department;
}
