/*
 * One page of consultation chat messages held in list, with Lombok-generated chainable accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 问诊聊天消息分页
 */
@Data
@Accessors(chain = true)
public class AskMsgListBean implements Serializable {
    private List<AskListBean> list;
}
