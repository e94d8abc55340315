/*
 * Serializable Lombok bean holding a coupon card's ids, name and promotion price; its generated
 * setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AddMkCouponCardBean implements Serializable {

    /**
     * couponId : 0
     * id : 0
     * name : string
     * promotionPrice : 0
     */

    private Long couponId;
    private Long id;
    private String name;
    private Double promotionPrice;
}
