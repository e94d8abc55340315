/*
 * Phone and password credentials with a numeric type, built through Lombok chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LoginPasswordEntity implements Serializable {

    private String phone;
    private String password;
    private int type;
}
