/*
 * Pairs a name with a cost, both held as strings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this object, so calls can be chained.
 */
@Data
@Accessors(chain = true)
public class DetailsBean implements Serializable {
    /**
     * 名称
     */
    private String name;
    /**
     * 详情
     */

    private String cost;

}
