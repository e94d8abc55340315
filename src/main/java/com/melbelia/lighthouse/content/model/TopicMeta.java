/*
 * Pairs a topic string with int start and end, zero until set.
 */
package com.melbelia.lighthouse.content.model;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 主题内容
 */
@Data
@Accessors(chain = true)
public class TopicMeta {

    private int start;
    private int end;
    private String topic;
}
