/*
 * Carries a topic's id, title, catalog name and integer weight; Lombok generates chainable
 * setters, getters and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@ToString
@Data
public class SearchTopicsEntity implements Serializable {

    private Long id;
    private String title;
    private String catalogName;
    private int weight;

}
