/*
 * Holds the full report-reading list as category groups in content, with chainable Lombok
 * accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 报告解读的全部报告，按分类分组
 */
@Data
@Accessors(chain = true)
public class AllRecordsReadingEntity implements Serializable {
    private List<ContentReadingAllBean> content;
}
