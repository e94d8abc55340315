/*
 * Serializable response wrapper holding a code, a message, a success flag and a nested data
 * payload, with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HealthBean implements Serializable {

    private int code;
    private String msg;
    private DataBean data;
    /**
     * This is a primitive, so Lombok names the getter isSuccess and it defaults to false.
     */
    private boolean success;



}
