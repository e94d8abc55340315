package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 搜索关键词；现有调用方只声明列表，不读字段。
 */
@Data
@Accessors(chain = true)
public class SearchKeyEntity implements Serializable {
}
