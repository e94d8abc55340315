/*
 * Serializable node holding an id, a name and a list of child entries, with Lombok setters that
 * return this so they chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class GuideDiseasesBean implements Serializable {

    private Long id;
    private String name;
    private List<ChildrenBeanX> children;

}
