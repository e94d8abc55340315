/*
 * Serializable feed item holding content, author, interaction counts and, for shared posts, the
 * source content's details; Lombok generates accessors and value methods, with setters returning
 * this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class ListBeanX implements Serializable {
    private Long id;
    private List<TopicBeanX> topic;
    private int contentType;
    private String title;
    private String description;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String coverUrl;
    private String[] coverUrls;
    /**
     * Lombok drops the is prefix on these boolean fields, so the accessors are isFollow() and
     * setFollow(), and likewise for isLike, isPrivate, isCollect and isShare.
     */
    private boolean isFollow;
    private boolean isLike;
    private boolean isPrivate;
    private boolean isCollect;
    private Long collectId;
    private String date;
    private int visitNum;
    private int likeNum;
    /**
     * Boxed unlike the other counts, so it starts as null rather than 0.
     */
    private Integer commentNum;
    private int shareNum;
    private boolean isShare;
    private Long shareId;
    private int shareContentType;
    private Long sourceId;
    private int sourceContentType;
    private String sourceTitle;
    private Long sourceUserId;
    private String sourceNickName;
    private String sourceCoverUrl;
    private String[] sourceCoverUrls;
    private String sourceSummary;
    private String userTitle;
    private String hospitalName;
    private int roleId;
    private String shareSummary;
    private String shareNickName;
}
