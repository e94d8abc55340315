package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Shares fields with AddressListBean but has no userId or timestamps; first is a boxed Boolean, so
 * it can be null.
 */
@Data
@Accessors(chain = true)
public class AddressBean implements Serializable {

    /**
     * id : 0
     * phone : string
     * name : string
     * province : string
     * city : string
     * area : string
     * address : string
     * first : true
     */

    private Long id;
    private String phone;
    private String name;
    private String province;
    private String city;
    private String area;
    private String address;
    private Boolean first;
}
