/*
 * Serializable data holder describing one content item: its author, counters, share and source
 * details and cover images. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, and chained accessors make each setter return this, so several fields can be filled in
 * one expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LikeMesEntity implements Serializable {
    private Long id;
    private Long contentId;
    private int contentType;
    private String title;
    private String description;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String userTitle;
    private String videoUrl;
    /**
     * For primitive boolean fields whose names start with "is", Lombok drops that prefix in the
     * accessors, so this one becomes isFollow() and setFollow(boolean).
     */
    private boolean isFollow;
    private boolean isPrivate;
    private boolean isCollect;
    private Long collectId;
    private String date;
    private int visitNum;
    private int likeNum;
    /**
     * The Integer counters can be null when unset, unlike the int counters above, which default to
     * 0.
     */
    private Integer commentNum;
    private Integer shareNum;
    private boolean isShare;
    private Long shareId;
    private int shareContentType;
    private Long sourceId;
    private int sourceContentType;
    private String sourceTitle;
    private boolean sourceIsMe;
    private Long sourceUserId;
    private String sourceNickName;
    private String sourceVideoUrl;
    private boolean onTop;
    private boolean isLike;
    private boolean isMe;
    private int levelType;
    private String coverUrl;
    private String[] coverUrls;
    private boolean isOriginal;
    private String doctorName;
    private String doctorTitle;
    private String hospitalName;
    private String sourceSummary;
    private String sourceCoverUrl;
    private String[] sourceCoverUrls;
    private int roleId;
    private String shareNickName;
    private String shareSummary;
}
