/*
 * Lombok bean for a guideline entry holding disease, parent and stage ids plus an integer order.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChildDiseaseGuidelineBean implements Serializable{
    private Long id;
    private String diseaseName;
    private String name;
    private int order;
    private Long diseaseId;
    private Long parentId;
    private Long stageId;
    /**
     * Because of the wildcard element type, entries read back only as Object, and only null can be
     * added.
     */
    private List<?> childDiseaseGuideline;
}
