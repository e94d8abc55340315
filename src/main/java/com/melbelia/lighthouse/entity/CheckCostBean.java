/*
 * Holds a list of CheckCostContentBean entries together with paging counters, flags and nested
 * PageableBean and SortBean objects; Lombok generates accessors with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckCostBean implements Serializable {

    private List<CheckCostContentBean> content;
    private PageableBean pageable;
    private int totalElements;
    /**
     * first, last and empty are independent flags, and nothing here keeps them consistent with the
     * counts or the content list.
     */
    private boolean last;
    private int totalPages;
    private boolean first;
    private SortBean sort;
    private int numberOfElements;
    private int size;
    private int number;
    private boolean empty;
}
