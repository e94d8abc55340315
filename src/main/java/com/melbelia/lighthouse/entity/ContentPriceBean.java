/*
 * Holds a priced item with its component and manufacturer, with Lombok-made chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentPriceBean implements Serializable {

    private Long id;
    private String name;
    private Long componentId;
    private Object componentName;
    private String manufacturer;
    /**
     * Primitive, so an unset price reads as 0.0.
     */
    private double price;
    private Object singleDose;


}
