/*
 * Serializable mall drug type record with Lombok-generated accessors, equals, hashCode and
 * toString; chained setters return this except where hand-written setters replace them.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MallDrugTypeBean implements Serializable{

    private Long shopId;
    private Long id;
    private String shopName;
    private String shopType;
    private Double price;
    private String picUrl;
    private String outLinkUrl;
    private String sourceType;
    private Long shopCarId;
    private Integer number;
    private Boolean isCheck;

    private Integer otcFlag;

    /**
     * Lombok skips generating methods that already exist, so these hand-written accessors are
     * used, and their void setters cannot be chained.
     */
    public Integer getOtcFlag() {
        return otcFlag;
    }

    public void setOtcFlag(Integer otcFlag) {
        this.otcFlag = otcFlag;
    }

    public Long getShopCarId() {
        return shopCarId;
    }

    public void setShopCarId(Long shopCarId) {
        this.shopCarId = shopCarId;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
