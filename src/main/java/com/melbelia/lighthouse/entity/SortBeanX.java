/*
 * Serializable holder of the same three sort-state flags as SortBean, but a separate type, so the
 * two are not interchangeable.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SortBeanX implements Serializable {

    /**
     * sorted : true
     * unsorted : false
     * empty : false
     */

    private boolean sorted;
    /**
     * All three flags default to false until set.
     */
    private boolean unsorted;
    private boolean empty;

}
