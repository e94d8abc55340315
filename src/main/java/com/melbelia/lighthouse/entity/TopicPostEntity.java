/*
 * Minimal chainable data object pairing an id with a topic label; both fields start as null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopicPostEntity implements Serializable {
    /**
     * id : 48
     * topic :
     */

    private Long id;
    private String topic;

}
