/*
 * Serializable mall collection list entry; Lombok generates accessors, equals, hashCode and
 * toString, with setters returning this so calls chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MallCollectionListBean implements Serializable {

    private Long drugId;
    private Long id;
    private String drugName;
    private String componentName;
    private Double price;
    private String picUrl;
    private String norms;

}
