/*
 * Holds payment data as a serializable Lombok bean whose setters return the object, so fields can
 * be set in one chained expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 支付entity
 */

@Data
@Accessors(chain = true)
public class PayEntity implements Serializable {

    /**
     * tradeType : JSAPI
     * productName : 在线问诊
     * orderId : 订单ID
     */

    private String appId;
    private String mchId;
    private String nonceStr;
    private String sign;
    private String prepayId;
    private String tradeType;
    private String timeStamp;
    private Object signType;
    private String productName;
    private String price;
    private String codeUrl;
    private String mwebUrl;
    private String orderId;
    /**
     * Boolean wrapper rather than boolean, so this can be null as well as true or false.
     */
    private Boolean submitPatientInfo;
}
