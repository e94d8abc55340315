/*
 * Serializable name and content pair for one scheme item, built with Lombok's chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SchemeItemsBean implements Serializable{
    private String itemName;//手术，化疗，放疗，靶向
    private String itemContent;//内容
}
