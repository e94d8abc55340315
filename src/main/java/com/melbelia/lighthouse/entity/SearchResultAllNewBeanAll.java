/*
 * Holds one page of content entries with its paging and sort details and its counters; Lombok
 * generates the accessors, and each setter returns the same object so calls can chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchResultAllNewBeanAll implements Serializable {

    private List<ContentBeanX2> content;
    private PageableBean pageable;
    private int totalElements;
    private int totalPages;
    private boolean last;
    private boolean first;
    private SortBeanX sort;
    private int numberOfElements;
    private int size;
    private int number;
    private boolean empty;


}
