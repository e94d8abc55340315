package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 话题分类；没有字段，调用方不读。
 */
@Data
@Accessors(chain = true)
public class TopicCatalogDTOSBean implements Serializable {
}
