/*
 * Holds one consultation order's patient details, question, numeric status and order time as a
 * serializable object with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrderInfoDTOBean implements Serializable{

    private Long orderNo; // 订单号
    private String name; // 姓名
    private String gender; // 性别
    private int age; // 年龄
    private String question; // 问诊问题
    private int orderStatus; // 订单状态
    private String orderDate; // 下单时间
}
