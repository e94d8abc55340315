/*
 * Groups a list of ItemsReadingAllBean entries under one name, with Lombok-made chained setters
 * and equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentReadingAllBean implements Serializable {

    private String name;
    private List<ItemsReadingAllBean> items;


}
