/*
 * Pairs a specification label with its price, which is kept as text rather than a number.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SpecsBean implements Serializable {

    /**
     * 规格
     */
    private String spec;
    /**
     * 价格
     */
    private String price;
}
