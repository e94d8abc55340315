/*
 * Serializable page of ListQABean entries, with page number, page size, total, ordering and row
 * range kept beside the list.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class QAListNewEntity implements Serializable{

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    /**
     * Ordering is typed as Object, so any value can be stored.
     */
    private Object orderBy;
    private String direction;
    private List<ListQABean> list;
    private int star;
    private int endRow;
    private int startRow;
    private int pageCount;
}
