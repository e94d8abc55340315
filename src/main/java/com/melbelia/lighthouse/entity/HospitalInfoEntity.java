/*
 * Describes a hospital's identity, location, contact details and rating in a Lombok bean with
 * chained setters and field-wise equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HospitalInfoEntity implements Serializable {


    /**
     * id
     * name
     * introduction
     * avatarUrl
     * label
     * address
     * province
     * city
     * phoneNumber
     * score
     * rankingList
     */

    private Long id;
    private String name;
    private String introduction;
    private String avatarUrl;
    private String label;
    private String address;
    private String province;
    private String city;
    private String phoneNumber;
    /**
     * Primitive int, so an unset score reads as 0 rather than null.
     */
    private int score;
    private Object rankingList;
}
