/*
 * Chainable Lombok holder of an id with range and result strings; unlike its neighbours, it is not
 * Serializable.
 */
package com.melbelia.lighthouse.entity;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ItemsReadingBean {
    private Long id;
    private String range, result;
}
