/*
 * Carries one page of expert list entries together with paging counters; Lombok supplies
 * accessors, and chained setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 专家列表（分页）
 */
@Data
@Accessors(chain = true)
public class ExpertsListEntity implements Serializable {

    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    /**
     * orderBy and direction are typed Object, so any value type fits.
     */
    private Object orderBy;
    private Object direction;
    /**
     * Each element is one ExpertsListListBean summary.
     */
    private List<ExpertsListListBean> list;
    private int star;
    private int pageCount;
    private int startRow;
    private int endRow;
}
