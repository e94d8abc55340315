/*
 * Serializable name and value pair; Lombok chained setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RadiotherapyBean implements Serializable{
    private String name;
    private String value;
}
