/*
 * A named node holding a typed list of ChildrenBean, whose own children field is only an Object;
 * setters return the instance.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChildrenBeanX implements Serializable {
    /**
     * id : 1
     * name : name
     * children : []
     */

    private Long id;
    private String name;
    private List<ChildrenBean> children;
}
