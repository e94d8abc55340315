package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Same fields as AddressBean plus userId and the created and updated times, which are kept as
 * strings with no date parsing.
 */
@Data
@Accessors(chain = true)
public class AddressListBean implements Serializable {

    /**
     * id : 0
     * phone : string
     * name : string
     * province : string
     * city : string
     * area : string
     * address : string
     * first : true
     * userId : 0
     * createdTime : string
     * updatedTime : string
     */

    private Long id;
    private String phone;
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    private Boolean first;
    private Long userId;
    private String createdTime;
    private String updatedTime;

}
