/*
 * Response wrapper with code, msg and a Double amount in data, which stays null until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * data 为金额（小数）的返回外壳
 */
@Data
@Accessors(chain = true)
public class SimpleJsonDEntity<T> implements Serializable {

    private int code;
    private String msg;
    private Double data;
}
