/*
 * City option for the cost query, an Integer id with its name; Lombok supplies the accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 费用查询的城市
 */
@Data
@Accessors(chain = true)
public class AreasCostBean implements Serializable {
    private Integer id;
    private String name;
}
