/*
 * Holds a page of DietBean entries with paging counters; Lombok generates chainable setters and
 * value equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class DietListBean implements Serializable {

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    private Object orderBy;
    private Object direction;
    /**
     * Generated equality compares this list element by element through DietBean's own equals.
     */
    private List<DietBean> list;
    private int star;
    private int startRow;
    private int endRow;
    private int pageCount;

}
