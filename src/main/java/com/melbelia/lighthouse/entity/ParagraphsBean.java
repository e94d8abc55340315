/*
 * Serializable name/value pair with Lombok-generated accessors, equality and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
public class ParagraphsBean implements Serializable {
    private String name;
    private String value;
}
