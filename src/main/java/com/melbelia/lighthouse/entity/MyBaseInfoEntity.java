/*
 * Holds a user's profile fields as plain strings; Lombok generates getters, setters that return
 * this for chaining, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MyBaseInfoEntity implements Serializable {
    private String gender;
    private String nickName;
    private String avatarUrl;
    private String birthDay;
    private String province;
    private String city;
    private String introduce;
}
