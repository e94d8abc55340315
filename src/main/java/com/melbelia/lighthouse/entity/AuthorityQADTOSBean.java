/*
 * Holds a question, its content, author details and fields describing a shared source item as a
 * serializable bean. Lombok's @Data generates accessors, equals, hashCode and toString, and its
 * chained setters return the bean itself.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AuthorityQADTOSBean implements Serializable {

    private Long id;
    private String question;
    private String content;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String hospitalName;
    private String userTitle;
    private String picUrl;
    private Object specialTopics;
    private int contentType;
    /**
     * Lombok drops the is prefix for a primitive boolean, so the accessors are isOriginal() and
     * setOriginal().
     */
    private boolean isOriginal;
    private Object dietGuideTag;
    private Object isShare;
    private Long sharedId;
    private Object shareContentType;
    private Long sourceId;
    private Object sourceContentType;
    private Object sourceTitle;
    private Object sourceIsMe;
    private Long sourceUserId;
    private Object sourceNickName;
    private Object sourcePicUrls;
    private Object sourceVideoUrl;
}
