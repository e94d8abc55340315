/*
 * Holds one comment notification: the kind of action, who did it, the post it points at and, for
 * replies, the comment being answered. Lombok's @Data supplies getters, equals, hashCode and
 * toString. Every setter is written out by hand to return this, so Lombok adds no setter of its
 * own and calls chain, as in new CommentMesEntity().setUserId(5L).setCommentType(2). No field is
 * validated, and the int codes accept any value.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * equals and hashCode cover all twenty fields, so two notifications with the same id but different
 * text compare unequal.
 */
@Data
public class CommentMesEntity implements Serializable {

    /**
     * Ids are boxed Long and stay null until set, while the int codes start at 0, which matches
     * none of their listed values.
     */
    private Long id;
    private int commentType;//评论消息类型:1:评论，2:回复，3:点赞帖子，4:点赞帖子二级评论
    private String comment;//评论消息内容
    private int sourceContentType;//评论源帖子类型:1:纯文字，2:文字+图片，3:视频
    private String date;//"03-09";
    private Long sourceId;//帖子id
    private String sourceTitle;//"婆媳问题";
    /**
     * Lombok names this boolean's getter isSourceIsMe().
     */
    private boolean sourceIsMe;//帖子是否属于自己true/false
    private Long sourceUserId;//发帖人id
    private String sourceNickName;//发帖人昵称
    /**
     * Stays null until set; nothing ties it to sourceContentType, so a text-only post can still
     * carry pictures here.
     */
    private List<String> sourcePicUrls;//帖子图片
    private String sourceVideoUrl;//帖子视频
    /**
     * The reply fields fit commentType 2; nothing here clears or checks them for other types.
     */
    private Long replyUserId;//被回复人id
    private String replyNickName;//被回复人姓名
    private String replyContent;//被回复评论内容
    private Long replyCommentId;//被回复评论id
    private Long userId;//评论消息用户id
    private String avatarUrl;//评论消息用户头像
    private String nickName;//评论消息用户昵称
    private int levelType;//评论消息用户等级:1领航陌生人，2掌舵新人，3救生专家，4首席船长

    public CommentMesEntity setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        return this;
    }

    public CommentMesEntity setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public CommentMesEntity setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    public CommentMesEntity setDate(String date) {
        this.date = date;
        return this;
    }

    public CommentMesEntity setId(Long id) {
        this.id = id;
        return this;
    }

    public CommentMesEntity setLevelType(int levelType) {
        this.levelType = levelType;
        return this;
    }

    public CommentMesEntity setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public CommentMesEntity setReplyCommentId(Long replyCommentId) {
        this.replyCommentId = replyCommentId;
        return this;
    }

    public CommentMesEntity setReplyContent(String replyContent) {
        this.replyContent = replyContent;
        return this;
    }

    public CommentMesEntity setReplyNickName(String replyNickName) {
        this.replyNickName = replyNickName;
        return this;
    }

    public CommentMesEntity setReplyUserId(Long replyUserId) {
        this.replyUserId = replyUserId;
        return this;
    }

    public CommentMesEntity setSourceContentType(int sourceContentType) {
        this.sourceContentType = sourceContentType;
        return this;
    }

    public CommentMesEntity setSourceId(Long sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public CommentMesEntity setSourceIsMe(boolean sourceIsMe) {
        this.sourceIsMe = sourceIsMe;
        return this;
    }

    public CommentMesEntity setSourceNickName(String sourceNickName) {
        this.sourceNickName = sourceNickName;
        return this;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list show up here and in
     * equals and hashCode.
     */
    public CommentMesEntity setSourcePicUrls(List<String> sourcePicUrls) {
        this.sourcePicUrls = sourcePicUrls;
        return this;
    }

    public CommentMesEntity setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
        return this;
    }

    public CommentMesEntity setSourceUserId(Long sourceUserId) {
        this.sourceUserId = sourceUserId;
        return this;
    }

    public CommentMesEntity setSourceVideoUrl(String sourceVideoUrl) {
        this.sourceVideoUrl = sourceVideoUrl;
        return this;
    }

    public CommentMesEntity setUserId(Long userId) {
        this.userId = userId;
        return this;
    }
}
