/*
 * Carries one group message: its id, the group's patient id, content and type, and sender id, with
 * send time and read members kept as strings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SendGroupMsgEntity implements Serializable {

    private Long id;
    private Long groupPatientId;
    private String content;
    private String msgType;
    private Long sendUserId;
    private String sendTime;
    private String readMember;

}
