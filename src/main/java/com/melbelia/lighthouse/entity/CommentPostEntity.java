/*
 * Pairs a post's id and title with one comment's id and text; @Data adds getters and value
 * equality, and the setters return this so they chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CommentPostEntity implements Serializable {
    private Long id;
    /**
     * Boxed, so null until set.
     */
    private Long commentId;
    private String comment;
    private String title;

    public CommentPostEntity setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public CommentPostEntity setCommentId(Long commentId) {
        this.commentId = commentId;
        return this;
    }

    public CommentPostEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public CommentPostEntity setTitle(String title) {
        this.title = title;
        return this;
    }
}
