/*
 * Carries one message to send: source id, recipient user id, content and its type, and reference
 * text with its own type.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SendAskMsgEntity implements Serializable {

    private Long sourceId;
    private Long toUserId;
    private String content;
    private String type;
    private String refText;
    private String refType;
}
