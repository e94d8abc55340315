/*
 * Serializable Lombok bean with a name and a price, both kept as strings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 药铺
 */
@Data
@Accessors(chain = true)
public class PharmacysBean implements Serializable {

    private String name;
    private String price;
}
