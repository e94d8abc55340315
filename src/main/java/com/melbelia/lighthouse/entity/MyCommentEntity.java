/*
 * Groups serializable comment fields in three sets: those prefixed source, those prefixed reply,
 * and the commenting user's id, avatar, nickname and level, with Lombok supplying accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MyCommentEntity implements Serializable {
    private Long id;
    /**
     * This is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int commentType;//评论的状态
    private String comment;//评论内容
    private int sourceContentType;
    private String date;
    private Long sourceId;
    private String sourceTitle;//标题

    //文章 部分属性
    private boolean sourceIsMe;
    /**
     * The boxed Long ids can be null when unset, unlike the int fields.
     */
    private Long sourceUserId;
    private String sourceNickName;
    private String sourceSummary;
    private List<String> sourcePicUrls;
    private String sourceVideoUrl;

    //回复部分
    private Long replyUserId;
    private String replyNickName;
    private String replyContent;
    private Long replyCommentId;//回复的评论id

    private Long userId;
    private String avatarUrl;
    private String nickName;
    private int levelType;
}
