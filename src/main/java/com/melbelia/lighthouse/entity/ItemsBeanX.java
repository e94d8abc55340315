/*
 * Serializable, chainable Lombok pair of a Long id and a title string.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ItemsBeanX implements Serializable{

    private Long id;
    private String title;
}
