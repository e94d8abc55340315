/*
 * Serializable customer service message record holding sender id and type, nickname, avatar,
 * content with an int content type, and a date kept as text.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CustomerServiceRecordsEntity implements Serializable {

    private Long id;
    private int userType;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String content;
    private int contentType;
    private String date;
}
