/*
 * Serializable carrier for a phone, a code, two password strings and an int loginType, with
 * chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ResetPasswordEntity implements Serializable {
    private String phone;
    private String newPassword;
    private String passwordAgain;
    private String code;
    /**
     * A primitive int, so an unset loginType reads as 0 rather than null.
     */
    private int loginType;
}
