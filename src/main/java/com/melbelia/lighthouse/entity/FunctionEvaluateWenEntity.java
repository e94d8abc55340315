/*
 * Serializable name, score and remark with chained setters; the Long order id stays null until
 * set, while score defaults to 0.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FunctionEvaluateWenEntity implements Serializable{

    private String name;
    private int score;
    private Long orderId;
    private String remark;

}
