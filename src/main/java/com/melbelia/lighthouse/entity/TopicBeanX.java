/*
 * Pairs a topic id and label with a post id as a chainable Lombok data object; each field may stay
 * null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopicBeanX implements Serializable {
    /**
     * id : 35
     * topic : 小儿疾病
     */
    private Long id;
    private String topic;
    private Long   postId;

}
