/*
 * Mutable data holder for one drug order: item entries, recipient and address, patient identity
 * and disease, price amounts, order status and package number. Lombok generates the accessors,
 * equality and toString, and each setter returns the same instance so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
public class OrderShopDrugBean implements Serializable {
    /**
     * Item entries of the order, each a ShopDrugInfoDTOSBean; the field stays null until it is
     * set.
     */
    private List<ShopDrugInfoDTOSBean> shopDrugInfoDTOS;
    private String receiveName;
    private String receivePhone;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String address;
    private String idCard;
    private String phone;
    private String realName;
    private String disease;
    /**
     * These price amounts are boxed Doubles, so an unset one is null rather than zero.
     */
    private Double totalPrice;
    private Double transPrice;
    private Double couponPrice;
    private Long orderNo;
    private Long receiveId;
    private String createdTime;
    private String orderStatus;
    private String packageNo;
    private String activityName;
    private Boolean forbidDrug;
}
