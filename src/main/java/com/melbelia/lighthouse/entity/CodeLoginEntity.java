/*
 * Holds a phone number, a verification code and two integer type fields as one serializable
 * object.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this, so all fields can be set in one chained expression.
 */
@Accessors(chain = true)
@Data
public class CodeLoginEntity implements Serializable {
    /**
     * 手机号
     */
    private String phone;
    /**
     * 验证码
     */
    private String code;
    /**
     * 类型
     */
    private Integer type;
    /**
     * 登录类型
     */
    private Integer loginType;
}
