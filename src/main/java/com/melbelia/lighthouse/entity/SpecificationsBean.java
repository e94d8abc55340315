/*
 * Describes one product specification with a numeric price as a serializable Lombok value object.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this, so calls can chain.
 */
@Data
@Accessors(chain = true)
public class SpecificationsBean implements Serializable {

    /**
     * id
     */
    private Long id;
    /**
     * 规格名称
     */
    private String name;
    /**
     * 规格spu值
     */
    private String norms;
    /**
     * 价格
     */
    private double price;
}
