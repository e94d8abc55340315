/*
 * Holds one post's display data: counts, author and cover fields, plus share and source fields
 * describing a reshared original. Lombok generates private fields, getters, setters returning this
 * for chaining, a no-arg constructor, toString, and equals/hashCode over every field.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@EqualsAndHashCode
@ToString
@Setter
@Getter
@NoArgsConstructor
@Accessors(chain = true)
public class PostDetailBean implements Serializable {


    Long id;
    String title;
    String summary;
    String coverUrl;
    String[] coverUrls;
    int visitNum;
    int commentNum;
    int likeNum;
    String date;
    Long userId;
    String nickName;
    String avatarUrl;
    Boolean isCollect;
    Object collectId;
    Boolean isFollow;
    Boolean isLike;
    int roleId;
    String hospitalName;
    String userTitle;





    int contentType;
    Object userAvatars;
    /**
     * Because this is a primitive boolean whose name starts with is, Lombok names its accessors
     * isShare() and setShare(). The Boolean wrapper fields keep names like getIsCollect() and may
     * be null.
     */
    boolean isShare;
    Long shareId;
    int shareContentType;
    Long sourceId;
    Long sourceUserId;
    int sourceContentType;
    int sourceShareNum;
    String sourceTitle;
    String sourceNickName;
    String sourceSummary;
    String sourceCoverUrl;
    String[] sourceCoverUrls;
    List<PostInfosBean> postInfos;
    Boolean isPrivate;
    String shareSummary;
    String shareNickName;



}
