/*
 * Home recommendation page whose entries are ListMainBean items; getters and setters come from
 * Lombok.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 首页推荐分页列表
 */
@Data
@Accessors(chain = true)
public class RecommendsMainEntity implements Serializable {
    private List<ListMainBean> list;
}
