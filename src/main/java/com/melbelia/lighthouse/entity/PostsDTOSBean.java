/*
 * Carries one post as a serializable value object: the post itself, its author, the viewer's
 * follow, collect and like flags, counters, and, for a shared post, the source post's fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; chain = true makes each setter
 * return this, e.g. new PostsDTOSBean().setId(1L).setTitle(t).
 */
@Data
@Accessors(chain = true)
public class PostsDTOSBean implements Serializable {
    /**
     * 动态id
     */
    private Long id;
    /**
     * 动态类型
     */
    private int contentType;
    private String title;
    private String description;
    /**
     * 发布人id
     */
    private Long userId;
    /**
     * 发布人昵称
     */
    private String nickName;
    /**
     * 发布人头像
     */
    private String avatarUrl;
    private String videoUrl;
    private Object picUrls;
    /**
     * For a boolean field whose name starts with "is", Lombok keeps the prefix on the getter and
     * drops it from the setter, giving isFollow() and setFollow(boolean); the other such booleans
     * follow the same rule.
     */
    private boolean isFollow;
    private boolean isPrivate;
    private boolean isCollect;
    private Long collectId;
    private String date;
    /**
     * 浏览数
     */
    private int visitNum;
    /**
     * 点赞数
     */
    private int likeNum;
    /**
     * 评论数
     */
    private int commentNum;
    /**
     * 分享数
     */
    private Object shareNum;
    private boolean isShare;
    /**
     * 分享动态id
     */
    private Long sharedId;
    /**
     * 分享动态类型
     */
    private Object shareContentType;
    private Long sourceId;
    /**
     * 原动态类型
     */
    private Object sourceContentType;
    /**
     * 原动态标题
     */
    private Object sourceTitle;
    /**
     * 是否是原发布人
     */
    private Object sourceIsMe;
    /**
     * 原发布人id
     */
    private Long sourceUserId;
    /**
     * 原麻子昵称
     */
    private Object sourceNickName;
    /**
     * 原麻子图片
     */
    private Object sourcePicUrls;
    /**
     * 原麻子视频
     */
    private Object sourceVideoUrl;
    private Object onTop;
    private boolean isLike;
    private Object isMe;
    /**
     * 1麻子2医生3机构
     */
    private Object levelType;
}
