/*
 * Serializable user profile record with contact details, role, department key and a boolean
 * status.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CustomInfoEntity implements Serializable {

    private Long id;
    /**
     * Lombok keeps the underscore, producing getUser_name and getDepartment_key.
     */
    private String user_name;
    private String userImgUrl;
    private String birthday;
    private String role;
    private String phone;
    private String department_key;
    private String sex;
    private String email;
    private boolean status;
}
