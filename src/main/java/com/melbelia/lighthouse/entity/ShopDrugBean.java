/*
 * Serializable code record with a value, parameter, remark, sort key and deleted flag, with Lombok
 * chaining setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ShopDrugBean implements Serializable {

    private Long id;
    private String codeNo;
    private String codeValue;
    private String parameter;
    private String remark;
    private Long sort;
    /**
     * A wrapper, so it may be null as well as true or false.
     */
    private Boolean deleted;

}
