/*
 * Serializable paging descriptor holding sort, page number, size, offset and paged/unpaged flags,
 * with Lombok accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
public class PageableBean implements Serializable {
    private SortBean sort;
    private int pageNumber;
    private int pageSize;
    private int offset;
    private boolean paged;
    private boolean unpaged;
}
