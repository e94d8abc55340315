/*
 * One table row holding a project name, its range and a result, all as strings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Chained setters let a whole row be built in one expression.
 */
@Data
@Accessors(chain = true)
public class DataTableBean implements Serializable{

    /**
     * 名称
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
