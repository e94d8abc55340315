/*
 * Serializable rating record giving one user's score and remark for a piece of content, identified
 * by content id and content type.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RatingModel implements Serializable {
    private Long id;
    private int contentType;
    private int score;
    private String remark;
    private Long userId;
    /**
     * Creation time is kept as plain text, not a date type.
     */
    private String createdTime;
    private Long contentId;
}
