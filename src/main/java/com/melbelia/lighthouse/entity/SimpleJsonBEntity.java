/*
 * Response wrapper with an int code, a msg and a nullable Boolean in data; Lombok builds the
 * accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * data 为布尔值的返回外壳
 */
@Data
@Accessors(chain = true)
public class SimpleJsonBEntity<T> implements Serializable {

    private int code;
    private String msg;
    private Boolean data;
}
