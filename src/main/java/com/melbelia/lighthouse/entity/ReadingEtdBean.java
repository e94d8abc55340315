/*
 * Serializable report reading: report type, report date, interpretation text and the list of
 * per-item readings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReadingEtdBean implements Serializable{
    private Long     id;
    private int      type;       //报告类型
    /**
     * The date is a plain string; no format is checked here.
     */
    private String   reportDate;
    private String   interpretation;
    private List<ItemsReadingBean> items;
}
