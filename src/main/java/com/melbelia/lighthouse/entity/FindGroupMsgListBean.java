/*
 * Serializable message record holding group and sender ids, content, type, time strings and sender
 * display fields, with chained Lombok accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FindGroupMsgListBean implements Serializable {

    private Long id;
    private Long groupPatientId;
    private String content;
    /**
     * Declared as Object, so it accepts a value of any type.
     */
    private Object msgType;
    private Long sendUserId;
    private String sendTime;
    private String readMember;
    private String nickName;
    private String avatar;
    private String sendDate;

}
