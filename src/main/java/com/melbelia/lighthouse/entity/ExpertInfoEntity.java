/*
 * Serializable expert profile carrying hospital, tags, rating, collection and fee details; Lombok
 * generates accessors, equals, hashCode and chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpertInfoEntity implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    private String intro;
    private String title;
    private String department;
    private List<String> diseaseTag;
    private String hospitalName;
    private String score;   //好评率
    /**
     * Lombok drops the is prefix here, giving isCollected() and setCollected().
     */
    private boolean isCollected;
    private Long collectId;
    private boolean isInterrOpen;
    private Long doctorId; //专家id
    private int fee; //问诊费

}
