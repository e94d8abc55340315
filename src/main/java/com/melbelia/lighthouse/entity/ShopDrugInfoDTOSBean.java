/*
 * Serializable Lombok bean for one shop's offer of a drug; chained setters return the bean, so
 * fields can be filled in one expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ShopDrugInfoDTOSBean implements Serializable {
    private Long id;
    private Long shopId;
    private String shopName;
    private String shopType;
    /**
     * Price is a Double here, while ShopDrugSBean keeps the same field as a String.
     */
    private Double price;
    private String picUrl;
    private Integer number;
    private Integer otcFlag;
}
