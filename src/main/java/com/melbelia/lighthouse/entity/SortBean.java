/*
 * Serializable holder of three sort-state flags, with Lombok accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SortBean implements Serializable {

    /**
     * sorted : true
     * unsorted : false
     * empty : false
     */

    private boolean sorted;
    private boolean unsorted;
    private boolean empty;


}
