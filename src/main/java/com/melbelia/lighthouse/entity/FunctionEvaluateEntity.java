/*
 * Serializable name, score, order id and remarks with chained Lombok setters; the int fields read
 * 0 until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FunctionEvaluateEntity implements Serializable{

    private String name;
    private int score;
    private int orderId;
    private String remarks;

}
