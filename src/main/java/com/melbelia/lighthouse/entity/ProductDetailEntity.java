/*
 * Search-result product with its name and comment text; Lombok supplies chaining setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 搜索结果中的产品
 */
@Data
@Accessors(chain = true)
public class ProductDetailEntity implements Serializable {
    private String productName;
    private String comment;
}
