/*
 * Pairs an Integer total with a list of ItemsBean entries; the boxed total stays null until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MonitorRecordsBean implements Serializable {

    private Integer total;
    private List<ItemsBean> items;
}
