/*
 * Serializable Lombok bean with a name, type and doctor id; generated setters return this so calls
 * can chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AddUserFeedBackDOBean implements Serializable {

    /**
     * name : string
     * type : string
     * doctorId:0
     */

    private String name;
    private String type;
    private Long doctorId;
}
