/*
 * One table row with project, range and result strings, the same three fields as DataTableBean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * The generated equals returns false for a DataTableBean, even when all three values match.
 */
@Data
@Accessors(chain = true)
public class DataTableNewBean implements Serializable{

    /**
     * 项目
     */
    private String project;
    /**
     * 范围
     */
    private String range;
    /**
     * 结果
     */
    private String result;
}
