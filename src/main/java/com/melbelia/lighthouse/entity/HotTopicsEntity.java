/*
 * Serializable Lombok holder for a topic entry with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HotTopicsEntity implements Serializable {

    private Long id;
    private String topic;
    /**
     * heat is a nullable Long, while the int fields such as heatNum default to 0.
     */
    private Long heat;
    private int topicType;
    private String title;
    private int heatNum;
    private int virtual;
}
