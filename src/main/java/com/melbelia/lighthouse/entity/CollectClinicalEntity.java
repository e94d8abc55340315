/*
 * Holds one collected clinical trial entry: the collection row id, the trial id, and text fields
 * for title, disease, indication, drug and treatment.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class CollectClinicalEntity implements Serializable {
    /**
     * 收藏表id
     */
    private Long id;
    /**
     * 临床试验id
     */
    private Long clinicalId;
    /**
     * 标题
     */
    private String title;
    /**
     * 疾病名称
     */
    private String diseaseName;
    /**
     * 适应症
     */
    private String indication;
    /**
     * 药物
     */
    private String drug;
    /**
     * 治疗方案
     */
    private String treatment;
}
