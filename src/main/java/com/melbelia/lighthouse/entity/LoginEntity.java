/*
 * Carries a person's details after login or registration; Lombok generates accessors, equals,
 * hashCode and toString, and chained setters return the same instance.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 登录或注册后 对应的人员信息
 */
@Data
@Accessors(chain = true)
public class LoginEntity implements Serializable {

    private Long id;
    private String mobileNo;
    private boolean validated;
    private String wxUnionName;
    private String openId;
    /**
     * Primitive, so it reads 0 when unset rather than null.
     */
    private int roleId;
    private String avatar;
    private int gender;
    private String birthday;
    private String province;
    private String provinceCode;
    private String token;
    private PreferencesBean preferences;
}
