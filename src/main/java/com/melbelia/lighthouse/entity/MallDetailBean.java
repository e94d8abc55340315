/*
 * Serializable mall detail record; Lombok-generated setters return this, so calls chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MallDetailBean implements Serializable{

    private Long shopId;
    private String shopName;
    private String shopType;
    private Double price;
    private String picUrl;
    private String instuctions;
    private String outLinkUrl;
    private String sourceType;
    private Integer otcFlag;
    /**
     * A Boolean wrapper, so it starts null and Lombok names its accessors getIsCollect and
     * setIsCollect.
     */
    private Boolean isCollect;

}
