/*
 * Serializable page of search results: a content list plus paging fields; Lombok generates
 * accessors with chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class SearchResultAllNewBean implements Serializable {
    private List<ContentBeanX> content;
    private PageableBean pageable;
    /**
     * These primitive counters and flags default to 0 or false when not set.
     */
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
