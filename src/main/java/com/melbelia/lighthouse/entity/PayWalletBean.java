/*
 * Serializable bean holding a price, a source type and a code, with Lombok-generated chained
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PayWalletBean implements Serializable {

    /**
     * sourceType : INQUIRY
     */
    private Double price;
    private String sourceType;
    private String code;
}
