/*
 * Serializable bean for one list entry, with Lombok generating its accessors and setters that
 * return the bean for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BankListBean implements Serializable {

    private Long refId;
    private Long id;
    private Double price;
    private String refType;
    private String createdTime;
    private Integer status;
}
