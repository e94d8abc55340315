/*
 * Serializable holder with the same shop and drug fields as ShopDrugInfoDTOSBean, filled through
 * Lombok accessors whose setters return the bean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ShopDrugSBean implements Serializable {
    private Long id;
    private Long shopId;
    private String shopName;
    private String shopType;
    /**
     * Price is held as text, so any numeric use needs parsing first.
     */
    private String price;
    private String picUrl;
    private Integer number;
    private Integer otcFlag;
}
