/*
 * Holds one authoritative Q&A item's details: its text, counters, author profile and the current
 * viewer's flags. Lombok generates the accessors, equals, hashCode and toString, and chained
 * setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 类描述：权威问答详情
 */
@Data
@Accessors(chain = true)
public class AuthoritativeQADetailBean implements Serializable {

    private Long id;
    private String title;
    private String content;
    private Object visitNum;
    private Object commentNum;
    private int likeNum;
    private String date;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    /**
     * Lombok drops the "is" prefix for boolean fields, so this field's accessors are isCollect()
     * and setCollect(), and the other is-flags follow the same pattern.
     */
    private boolean isCollect;
    private Long collectId;
    private boolean isFollow;
    private boolean isLike;
    private Object levelType;
    private String hospitalName;
    private String userTitle;
    private boolean isOriginal;
    private int contentType;  //富文本类型
}
