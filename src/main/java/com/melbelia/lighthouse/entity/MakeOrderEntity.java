/*
 * Order request carrying doctor, coupon, phone, pay platform, openId and order id; every field is
 * an object type, so unset ones are null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MakeOrderEntity implements Serializable {

    private Long doctorId;
    private Long couponId;
    private String phoneNo;
    private String payPlatform;
    private String openId;
    private Long orderId;
    private Boolean userWallet;

}
