/*
 * Serializable Lombok page envelope wrapping a list of HospitalListBean entries with paging
 * counters and row bounds.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HospitalsEntity implements Serializable {

    /**
     * The int counters default to 0 when absent.
     */
    private int currentPage;
    private int pageNumber;
    private int pageSize;
    private int total;
    /**
     * Typed Object, so any value is accepted.
     */
    private Object orderBy;
    private Object direction;
    private List<HospitalListBean> list;
    private int star;
    private int pageCount;
    private int endRow;
    private int startRow;


}
