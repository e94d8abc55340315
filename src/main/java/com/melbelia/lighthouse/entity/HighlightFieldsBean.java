package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 搜索命中的高亮字段；没有字段，调用方不读。
 */
@Data
@Accessors(chain = true)
public class HighlightFieldsBean implements Serializable {
}
