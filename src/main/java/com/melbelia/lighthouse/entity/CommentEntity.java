/*
 * Pairs a content id with the comment text submitted for it.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this so calls can be chained.
 */
@Accessors(chain = true)
@Data
public class CommentEntity implements Serializable {
    /**
     * 内容id
     */
    private Long contentId;
    /**
     * 评论内容
     */
    private String comment;
}
