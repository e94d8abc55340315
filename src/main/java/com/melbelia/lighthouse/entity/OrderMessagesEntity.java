package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates chained setters; orderType and msgNum are 0 when unset, which reads as a
 * consultation order with no unread messages.
 */
@Data
@Accessors(chain = true)
public class OrderMessagesEntity implements Serializable {

    /**
     name: 姓名
     avatarUrl: 头像
     orderNo: 订单号
     orderType: 订单类型 0：问诊订单 1:送药订单
     notice: 消息
     msgNum: 未读数量
     date: 时间
     */
    private String name, avatarUrl,orderNo;
    private int orderType;
    private String notice;
    private int msgNum;
    private String date;


}
