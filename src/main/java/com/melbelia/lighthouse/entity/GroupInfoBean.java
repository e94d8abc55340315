package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupInfoBean implements Serializable {
    private Long id;
    private String name;
    private String description;
    private String avatar;
    private String notice;
    private String createTime;
    private Long createUserId;
    private Object noReadNum;
    private Object lastMsg;
    private Object msgType;
    private Object join;
    private String myNickName;
    private boolean muteNotice;
}
