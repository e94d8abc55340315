package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupsGetListBean implements Serializable {
    private Long id;
    private String name;
    private String description;
    private String avatar;
    private String notice;
    private String createTime;
    private Long createUserId;
    private Integer noReadNum;
    private String lastMsg;
    private String msgType;
    private boolean join;
    private String myNickName;
    private String lastTimeStr;
    private Object muteNotice;
}
