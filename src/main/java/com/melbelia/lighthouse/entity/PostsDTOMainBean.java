/*
 * Plain serializable data holder describing one post, with its author, counters, viewer flags and
 * the fields of the content it shares; Lombok generates all accessors, equals, hashCode and
 * toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained accessors make each setter return this, so calls like setId(1L).setTitle("a") can be
 * written in one expression.
 */
@Data
@Accessors(chain = true)
public class PostsDTOMainBean implements Serializable {


    private Long id;
    private Long contentId;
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
     * Lombok drops the "is" prefix on primitive boolean fields, so this yields isFollow() and
     * setFollow(); the same holds for the other is-flags.
     */
    private boolean isFollow;
    private boolean isPrivate;
    private boolean isCollect;
    private Long collectId;
    private String date;
    private int visitNum;
    private int likeNum;
    /**
     * Unlike the int counters, which default to 0, this boxed count stays null until set.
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
    private int roleId;
    private boolean isLike;
    private String summary;
    private Object reference;
    private boolean isOriginal;
    private boolean isHot;
    private String doctorName;
    private String doctorUnit;
    private String doctorTitle;
    private String userTitle;
    private String hospitalName;
    private String shareSummary;
    private String shareNickName;
    private Object labels;

}
