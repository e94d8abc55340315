/*
 * Serializable detail record holding price strings, integer body and area fields, and a list of
 * DetailsBean rows; Lombok adds accessors with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckCostDetailsBean implements Serializable {

    private Long id;
    private String totalPrice;
    private String personalPrice;
    private String publicPrice;
    private String people;
    /**
     * Primitive ints default to 0 when unset, whereas the Long id stays null.
     */
    private int height;
    private int weight;
    private int areaCode;
    private int areaName;
    private List<DetailsBean> details;

}
