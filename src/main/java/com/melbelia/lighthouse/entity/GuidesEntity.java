/*
 * Serializable guideline record with disease, parent and stage ids and nested child guideline
 * entries, whose Lombok setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class GuidesEntity implements Serializable {

    private Long id;
    private String diseaseName;
    private String name;
    /**
     * This is a primitive int, so it reads 0 when never set.
     */
    private int order;
    private Long diseaseId;
    private Long parentId;
    private Long stageId;
    private List<ChildDiseaseGuidelineBeanX> childDiseaseGuideline;


}
