/*
 * Serializable selectable coupon holding a name and an int amount.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CouponsEntity implements Serializable {

    private int Long;
    private String name;
    private int amount;
    /**
     * Lombok strips the is prefix, giving isSelect() and setSelect().
     */
    private boolean isSelect;
}
