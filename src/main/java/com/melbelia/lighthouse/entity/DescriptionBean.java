/*
 * One description row: text content, a reference URL, a Long row id, and int codes for style,
 * level, type and parent row id.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class  DescriptionBean implements Serializable {
    /**
     * rowId
     */
    private Long rowId;
    /**
     * 内容
     */
    private String content;

    /**
     *refurl
     */
    private String refurl;

    /**
     * 类型
     */
    private int style;

    /**
     * Int fields here default to 0 when unset, while the Long rowId defaults to null.
     */
    private int level;
    /**
     * 类型
     */
    private int type;

    /**
     * 父id
     */
    private int parentRowId;
}
