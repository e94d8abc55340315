/*
 * Same shape as ContentBeanX, with content typed as ContentBean2; Lombok-made setters return this
 * so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentBeanX2 implements Serializable {

    private String index;
    /**
     * The id is text here, unlike ContentBeanX's Long id.
     */
    private String id;
    private double score;
    private List<?> sortValues;
    private ContentBean2 content;
    private HighlightFieldsBean highlightFields;
    private InnerHitsBean innerHits;
    private Object nestedMetaData;
    private Object routing;
    private Object explanation;
    private List<?> matchedQueries;


}
