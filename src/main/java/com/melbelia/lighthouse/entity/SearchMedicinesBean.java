/*
 * Serializable search hit for a medicine; price is held as a String, so no numeric format is
 * enforced.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SearchMedicinesBean implements Serializable {
    
    private Long id;
    private String name;//名称
    private String spec;//规格
    private String company;//厂家
    private String price;//价格
    
}
