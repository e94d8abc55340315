/*
 * Serializable cart summary of a total, a count and an item list, with Lombok chaining setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ShopCarListByUserIdBean implements Serializable {

    /**
     * Held as text, so the total must be parsed before any arithmetic.
     */
    private String totalPrice;
    private Integer count;
    private List<MallDrugTypeBean> shopCarList;


}
