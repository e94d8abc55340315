/*
 * Holds one result entry: its index name, numeric id, score, content and highlight data, with
 * Lombok-made accessors, equality and setters that return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentBeanX implements Serializable {

    private String index;
    private Long id;
    /**
     * Primitive, so an unset score reads 0.0.
     */
    private double score;
    private List<?> sortValues;
    private ContentBean content;
    private HighlightFieldsBean highlightFields;
    private InnerHitsBean innerHits;
    private Object nestedMetaData;
    private Object routing;
    private Object explanation;
    private List<?> matchedQueries;


}
