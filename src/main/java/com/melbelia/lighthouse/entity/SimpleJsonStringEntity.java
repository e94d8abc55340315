/*
 * Response wrapper whose data is a String; code and msg carry the status, and Lombok supplies the
 * accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * data 为字符串的返回外壳
 */
@Data
@Accessors(chain = true)
public class SimpleJsonStringEntity<T> implements Serializable {

    private int code;
    private String msg;
    private String data;
}
