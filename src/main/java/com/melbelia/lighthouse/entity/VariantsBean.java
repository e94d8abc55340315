/*
 * Serializable bean holding a named entry's range, result type, result and significance, with
 * chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class VariantsBean implements Serializable {

    private Long id;
    private String name;
    private String range;
    /**
     * Primitive, so it reads 0 until set.
     */
    private int resultType;
    private String result;
    private String significance;
}
