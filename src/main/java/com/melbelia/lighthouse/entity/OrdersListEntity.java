/*
 * Serializable row of an order list carrying name, avatar, title, department, hospital, status and
 * date, with Lombok accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
public class OrdersListEntity implements Serializable {
    private String orderNo;
    private String name;
    private Object avatarUrl;
    private String title;
    private String department;
    private String hospitalName;
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int orderStatus;
    private String orderDate;
}
