/*
 * Serializable name-value string pair; Lombok generates accessors, equality and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TargetBean implements Serializable {
    private String name;
    private String value;
}
