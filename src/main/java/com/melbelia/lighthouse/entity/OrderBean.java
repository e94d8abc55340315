/*
 * Holds one order's summary: order number, status and timestamps as strings, plus the doctor's
 * name, title, department, hospital and ids. Lombok generates all getters, setters, equals,
 * hashCode and toString, and the class is Serializable.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained setters return this, e.g. new OrderBean().setOrderNo(1L).setName(n), and the two int
 * flags read 0 when never set.
 */
@Data
@Accessors(chain = true)
public class OrderBean implements Serializable {
    /**
     * 订单号
     */
    private Long orderNo;
    /**
     * 医生名称
     */
    private String name;
    /**
     * 医生图像
     */
    private String avatarUrl;

    /**
     * 头衔，如主任医师、副主任医师，医生的头衔
     */
    private String title;
    /**
     * 医生科室
     */
    private String department;
    /**
     * 医院
     */
    private String hospitalName;
    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * 下单时间
     */
    private String orderDate;
    /**
     * 完成时间
     */
    private String finishTime;
    /**
     * 订单状态文字
     */
    private String statusText;
    /**
     * 订单类型 图文问诊IMAGEANDTEXT
     */
    private String orderType;
    /**
     * 患者是否有待完善的图文基本信息 0：没有 1：有
     */
    private int picTextInfoStatus;

    /**
     * 跟踪随访是否处于待随访状态 0 代表没在随访时间内，只能查看但不可以回复咨询，1表示在随访时间内，可以回复咨询
     */
    private int pendingStatus;

    /**
     * 医生id
     */
    private Long doctorId;

    /**
     * 医生用户ID
     */
    private Long doctorUserId;
}
