/*
 * Serializable Lombok holder for a titled group with an int type and a list of ItemsBeanX items.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class IncludesBean implements Serializable {

    private String title;
    private int type;
    private List<ItemsBeanX> items;
}
