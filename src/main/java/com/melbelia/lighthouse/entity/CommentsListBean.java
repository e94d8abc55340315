/*
 * Carries one comment row for a comment list, including its author, counts, like state and a
 * single nested reply, and can be serialized. Lombok's @Data supplies getters, equals, hashCode
 * and toString. Each hand-written setter returns this so calls can be chained, for example new
 * CommentsListBean().setId(1L).setLikeNum(3), and Lombok generates no setter whose name is already
 * declared.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 评论列表
 */
@Data
@ToString
@Accessors(chain = true)
public class CommentsListBean implements Serializable {
    private Long id;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String content;
    private String date;
    /**
     * likeNum and commentNum are primitives, so an unset count reads as 0 rather than null.
     */
    private int likeNum;
    private int commentNum;
    /**
     * Lombok names this boolean's getter isLike() rather than getIsLike(), and the hand-written
     * setLike below matches that naming; isMuchReply follows the same rule.
     */
    private boolean isLike;
    private Long roleId;
    private String title;
    private boolean isMuchReply;
    private ReplyBean reply;

    public CommentsListBean setId(Long id) {
        this.id = id;
        return this;
    }

    public CommentsListBean setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public CommentsListBean setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public CommentsListBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public CommentsListBean setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentsListBean setDate(String date) {
        this.date = date;
        return this;
    }

    public CommentsListBean setLikeNum(int likeNum) {
        this.likeNum = likeNum;
        return this;
    }

    public CommentsListBean setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        return this;
    }

    public CommentsListBean setLike(boolean like) {
        isLike = like;
        return this;
    }

    public CommentsListBean setRoleId(Long roleId) {
        this.roleId = roleId;
        return this;
    }

    public CommentsListBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommentsListBean setMuchReply(boolean muchReply) {
        isMuchReply = muchReply;
        return this;
    }

    public CommentsListBean setReply(ReplyBean reply) {
        this.reply = reply;
        return this;
    }
}
