/*
 * Serializable service price entry; Lombok generates accessors and setters that return this for
 * chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ServiceListEntity implements Serializable {

    /**
     * price : 订单价格
     * reducePrice : 优惠价格
     * type : 服务类型
     */

    private Double price;
    /**
     * Like price, this and type are wrappers, so unset values stay null, not zero.
     */
    private Double reducePrice;
    private Integer type;

}
