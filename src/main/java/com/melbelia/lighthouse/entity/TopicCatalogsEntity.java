/*
 * Holds a topic with its id, title and catalog name as flat data, with Lombok accessors and value
 * equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopicCatalogsEntity implements Serializable {

    private String topic;
    private Long id;
    private String title;
    private String catalogName;

}
