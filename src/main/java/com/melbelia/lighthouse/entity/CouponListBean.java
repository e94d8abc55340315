/*
 * Serializable coupon list item with text end time and amount; cardType is a boxed Integer, so it
 * can be null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CouponListBean implements Serializable {

    private Long id;
    private String name;
    private String scopeInfo;
    private String logo;
    private String endTime;
    private String amount;
    private Integer cardType;
}
