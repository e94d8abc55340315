/*
 * Serializable set of profile fields, all strings except a Long id; Lombok supplies getters,
 * equals, hashCode, toString and setters that return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SaveBaseInfoEntity implements Serializable {
    /**
     * A boxed Long, so id stays null until it is set.
     */
    private Long id;
    private String name;
    private String gender;
    private String birthday;
    private String phoneNo;
    private String disease;
    private String idCartNo;
    private String bloodType;
    private String marriage;
    private String household;
    private String address;
    private String occupation;
    private String workplace;

}
