/*
 * Mutable holder for one guide and its nested evaluation, block and item objects, with
 * Lombok-generated accessors whose setters return this so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class GuideDetailEntity  {

    private Long id;
    private String name;
    private String displayAvatar;
    private String summary;
    private String createdTime;
    private int creatorId;
    private int contentType;
    private Object creatorName;
    /**
     * This is a wrapper Boolean, so it may be null, and Lombok names its accessors getIsCollect
     * and setIsCollect.
     */
    private Boolean isCollect;
    private Object collectId;
    private MyEvaluationDTOBean myEvaluation;
    private NccnBlockDTOEntity nccnBlockDTO;
    private InfoItemDetailDTOEntity infoItemDetailDTO;
}
