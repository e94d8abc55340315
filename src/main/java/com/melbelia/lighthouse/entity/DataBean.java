/*
 * Holds one named item with its content text, type, thumbnail URL and a boolean error flag, all
 * read and written through Lombok-generated accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * With chain set, each setter returns this object, so several fields can be set in one expression.
 */
@Data
@Accessors(chain = true)
public class DataBean implements Serializable{
    /**
     * 名称
     */
    private String name;
    /**
     * 内容
     */

    private String context;
    /**
     * 类型
     */

    private String type;

    /**
     * imageUrl
     */
    private String thumbUrl;

    /**
     * 加载失败判断
     */
   private boolean error;
}
