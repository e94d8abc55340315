/*
 * Carries a one-key login token and an integer type as a chainable Lombok bean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 一键登录
 */
@Data
@Accessors(chain = true)
public class OneKeyEntity implements Serializable {

    private String token;
    private int type;
}
