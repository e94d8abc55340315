/*
 * Serializable bean of an order id plus personal and disease fields, with Lombok-generated
 * chainable accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SaveReceiptInfoBean implements Serializable {
    private Long orderId;
    private String idCard;
    private String phone;
    private String realName;
    private String disease;
    /**
     * A boxed Boolean, so forbidDrug can be true, false or null when unset.
     */
    private Boolean forbidDrug;
}
