/*
 * Serializable Lombok bean pairing a named item with norms, business and a price; its chained
 * setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MedicineSpecPriceBean implements Serializable {

    private Long id;
    private String name;
    private String norms;
    private String business;
    private double price;

}
