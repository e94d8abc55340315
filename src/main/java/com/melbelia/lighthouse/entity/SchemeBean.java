/*
 * Serializable bean naming a disease type and stage with a list of SchemeItemsBean entries;
 * setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SchemeBean implements Serializable {
    private String diseaseType;
    private String diseaseStage;
    /**
     * Lombok's equals and hashCode delegate to this list, so they compare its elements.
     */
    private List<SchemeItemsBean> schemeItems;
}
