/*
 * Serializable name-and-option pair with an untyped id and chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HabitsBean implements Serializable {

    private Object id;
    private String name;
    /**
     * This is a primitive, so it defaults to 0 when unset.
     */
    private int option;



}
