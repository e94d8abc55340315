/*
 * Serializable holder of a phone, a code and an int type; Lombok generates the accessors, and each
 * setter returns this so calls can chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ResetPassWordCheckEntity implements Serializable {
    private String phone;
    private String code;
    private int type;
}
