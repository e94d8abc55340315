/*
 * Serializable post payload; Lombok generates accessors, equals and hashCode, with setters that
 * return this so calls can chain.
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
public class SendPostEntity implements Serializable {
    private Long userId;
    private String summary;
    private int contentType;
    private Long shareId;
    private int sharedContentType;
    private String coverUrl;
    private boolean isPrivate;
    /**
     * Unlike the primitive isPrivate, this is a wrapper, so it may be null; Lombok names its
     * accessors getIsDraft and setIsDraft.
     */
    private Boolean isDraft;
    private List<Long> topicIds;
    private List<PostInfoBean> postInfo;
}
