/*
 * Serializable pair of a topic's id and title, with Lombok accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SpecialTopicBean implements Serializable {
    private Long id;
    private String title;
}
