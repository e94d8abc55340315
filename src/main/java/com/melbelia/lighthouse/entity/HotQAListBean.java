/*
 * Serializable Lombok page envelope with the same paging counters and row bounds, wrapping a list
 * of ListBeanXXXX entries.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HotQAListBean implements Serializable {

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    /**
     * Typed Object, so any value is accepted.
     */
    private Object orderBy;
    private Object direction;
    private List<ListBeanXXXX> list;
    private int star;
    private int pageCount;
    private int startRow;
    private int endRow;


}
