/*
 * Serializable rating option holding its descriptive text and whether it has been clicked; chained
 * setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RatingEntity implements Serializable {
    /**
     * 是否点击
     */
    private boolean click;

    /**
     * 描述
     */
    private String text;
}
