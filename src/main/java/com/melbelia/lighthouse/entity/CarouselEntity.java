/*
 * Banner entry whose pageType is one of the listed destination types, with coverUrl and outLinkUrl
 * as plain strings; Lombok builds the accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 轮播图（banner）
 */
@Data
@Accessors(chain = true)
public class CarouselEntity implements Serializable {
    private String coverUrl;
    /**
     * 跳转类型：EXPERT、DRUG、HOSPITAL、HOME
     */
    private String pageType;
    private String outLinkUrl;
}
