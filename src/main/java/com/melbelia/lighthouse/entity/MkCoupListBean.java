/*
 * Serializable Lombok bean carrying one entry's scope, cost, time-window, limit and price fields,
 * with setters that return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MkCoupListBean implements Serializable {

    private Long id;
    private String name;
    private String scopeInfo;
    private String scopeRule;
    private String costInfo;
    private String costRule;
    private String logo;
    private Integer limitDay;
    private String startTime;
    private String endTime;
    private Boolean limitType;
    private Double promotionPrice;
    /**
     * Because this is a boxed Boolean, Lombok generates getIsReceive and the value stays null
     * until set.
     */
    private Boolean isReceive;
}
