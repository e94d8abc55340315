/*
 * One report-reading category, an id and a display name, with Lombok-generated chainable
 * accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 报告解读的分类
 */
@Data
@Accessors(chain = true)
public class AllRecordsReadingListEntity implements Serializable {
    private Long id;
    private String name;
}
