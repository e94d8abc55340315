/*
 * Paged post list whose entries are ListBeanX items, with Lombok-generated accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 帖子分页列表
 */
@Data
@Accessors(chain = true)
public class RecommendsEntity implements Serializable {
    private List<ListBeanX> list;
}
