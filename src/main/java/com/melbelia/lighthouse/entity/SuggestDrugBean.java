/*
 * Serializable bean of drug-suggestion query fields, with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SuggestDrugBean implements Serializable {

    /**
     * Wrapper types let each unset number stay null instead of defaulting to 0.
     */
    private Integer code;
    private Integer currentPage;
    private String text;
    private Long diseaseId;
    private Long stageId;
    private String peopleType;
    private Integer height;
    private Integer weight;
    private Long schemeId;
}
