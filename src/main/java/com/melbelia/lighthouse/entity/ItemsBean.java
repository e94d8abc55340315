/*
 * Serializable, chainable Lombok name/value pair of strings, with generated getters, setters,
 * equals and hashCode.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ItemsBean implements Serializable{

    private String name;
    private String value;
}
