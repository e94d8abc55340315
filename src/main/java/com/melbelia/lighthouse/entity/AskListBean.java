/*
 * One chat message: sender and recipient ids, sender display fields, content read according to
 * type, an optional quoted message in refType and refText, and two time strings. @Data makes
 * equals compare every one of these fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 问诊聊天中的一条消息；type 取 NORMAL、IMG、FILE、REF、DRUG，FALSE 为本地加的过期提示行
 */
@Data
@Accessors(chain = true)
public class AskListBean implements Serializable {
    private Long id;
    private Long userId;
    private Long toUserId;
    private String userName;
    private String nickName;
    private String avatar;
    private String content;
    private String type;
    /**
     * 引用的消息：refType 为其类型，refText 为 YinEntity 的 JSON
     */
    private String refType;
    private String refText;
    private String createDate;
    private String sendTime;
}
