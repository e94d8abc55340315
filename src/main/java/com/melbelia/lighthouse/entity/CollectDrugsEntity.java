/*
 * Holds one collected drug entry: the collection row id, the drug id, and its name, image address,
 * maker and specification text.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this so calls can be chained.
 */
@Accessors(chain = true)
@Data
public class CollectDrugsEntity implements Serializable {
    /**
     * 收藏表id
     */
    private Long id;
    /**
     * 药品id
     */
    private Long drugId;
    /**
     * 药品名称
     */
    private String drugName;
    /**
     * 头像地址
     */
    private String avatarUrl;
    /**
     * 生产厂家
     */
    private String company;
    /**
     * 规格
     */
    private String norms;

}
