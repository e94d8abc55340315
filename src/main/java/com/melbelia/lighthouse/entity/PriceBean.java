/*
 * Holds one page of ContentPriceBean items together with the paging state that came with it: total
 * and per-page element counts, page number and size, first, last and empty flags, plus
 * PageableBean and SortBean details. Lombok @Data adds the setters, equals, hashCode and toString.
 * The hand-written getters take the place of the ones Lombok would generate, and the chained
 * setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class PriceBean implements Serializable {
    private List<ContentPriceBean> content;
    private PageableBean pageable;
    private int totalElements;
    private boolean last;
    private int totalPages;
    private boolean first;
    private SortBean sort;
    private int numberOfElements;
    private int size;
    private int number;
    private boolean empty;

    public List<ContentPriceBean> getContent() {
        return content;
    }

    public PageableBean getPageable() {
        return pageable;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public boolean isLast() {
        return last;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isFirst() {
        return first;
    }

    public SortBean getSort() {
        return sort;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public int getSize() {
        return size;
    }

    public int getNumber() {
        return number;
    }

    public boolean isEmpty() {
        return empty;
    }

}
