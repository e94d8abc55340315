/*
 * Carries one comment in a comment-detail view: the writing user, a parallel set of be-prefixed
 * user fields, text, counts, like state and two related comment ids. Lombok's @Data adds getters,
 * equals, hashCode and toString. Each hand-written setter returns this for chaining, and Lombok
 * generates no setter whose name is already declared.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 评论详情
 */
@Data
@ToString
@Accessors(chain = true)
public class CommentsListDetailBean implements Serializable {
    private Long commentId;
    private String nickName;
    /**
     * userId is a Long and stays null until set, while beUserId below is a primitive long that
     * reads as 0 until set.
     */
    private Long userId;
    private String avatarUrl;
    private String beNickName;
    private long beUserId;
    private String beAvatarUrl;
    private String content;
    private String date;
    private int likeNum;
    private int commentNum;
    private String title;
    /**
     * As with CommentsListBean, Lombok names the accessors isLike() and setLike() for this boolean
     * field.
     */
    private boolean isLike;
    /**
     * roleId and beRoleId are int here, unlike the Long roleId in CommentsListBean, so copying
     * between them needs an explicit conversion that loses values outside the int range.
     */
    private int roleId;
    private int beRoleId;
    /**
     * parentCommentId and firstNodeId are ints defaulting to 0, while commentId is a Long, so an
     * unset value here cannot be told apart from an id of 0.
     */
    private int parentCommentId;
    private int firstNodeId;

    public CommentsListDetailBean setCommentId(Long commentId) {
        this.commentId = commentId;
        return this;
    }

    public CommentsListDetailBean setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public CommentsListDetailBean setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public CommentsListDetailBean setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public CommentsListDetailBean setBeNickName(String beNickName) {
        this.beNickName = beNickName;
        return this;
    }

    public CommentsListDetailBean setBeUserId(long beUserId) {
        this.beUserId = beUserId;
        return this;
    }

    public CommentsListDetailBean setBeAvatarUrl(String beAvatarUrl) {
        this.beAvatarUrl = beAvatarUrl;
        return this;
    }

    public CommentsListDetailBean setContent(String content) {
        this.content = content;
        return this;
    }

    public CommentsListDetailBean setDate(String date) {
        this.date = date;
        return this;
    }

    public CommentsListDetailBean setLikeNum(int likeNum) {
        this.likeNum = likeNum;
        return this;
    }

    public CommentsListDetailBean setCommentNum(int commentNum) {
        this.commentNum = commentNum;
        return this;
    }

    public CommentsListDetailBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommentsListDetailBean setLike(boolean like) {
        isLike = like;
        return this;
    }

    public CommentsListDetailBean setRoleId(int roleId) {
        this.roleId = roleId;
        return this;
    }

    public CommentsListDetailBean setBeRoleId(int beRoleId) {
        this.beRoleId = beRoleId;
        return this;
    }

    public CommentsListDetailBean setParentCommentId(int parentCommentId) {
        this.parentCommentId = parentCommentId;
        return this;
    }

    public CommentsListDetailBean setFirstNodeId(int firstNodeId) {
        this.firstNodeId = firstNodeId;
        return this;
    }
}
