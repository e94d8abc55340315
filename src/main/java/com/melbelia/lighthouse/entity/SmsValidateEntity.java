/*
 * Serializable request data for an SMS validation code: target phone, code type and a business
 * name.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SmsValidateEntity implements Serializable {
    /*手机号*/
    private String phoneNo;
    /*验证码类型*/
    private int type;
    private String bizName;
}
