/*
 * Wraps only an order id, held as a Long that stays null until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MakeAskPayOrderEntity implements Serializable {

    private Long orderId;
}
