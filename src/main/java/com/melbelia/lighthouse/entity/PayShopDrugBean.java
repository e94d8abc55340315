/*
 * Serializable Lombok bean pairing a source type string with a list of MallDrugTypeBean entries,
 * with chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 供应药品传递实体类
 */
@Data
@Accessors(chain = true)
public class PayShopDrugBean implements Serializable {

    /**
     * sourceType : MALL
     */

    private String sourceType;
    private List<MallDrugTypeBean> shopInfos;
}
