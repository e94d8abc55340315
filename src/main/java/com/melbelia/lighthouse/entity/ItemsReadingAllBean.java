/*
 * Serializable, chainable Lombok holder for a reading entry: id, name, image and icon URLs, a flag
 * and a report type.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ItemsReadingAllBean implements Serializable {

    private Long id;
    private String name;
    private String imageUrl;
    /**
     * Lombok names this boolean's getter isLasted().
     */
    private boolean lasted;
    private String iconUrl;
    private int reportType;

}
