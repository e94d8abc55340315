/*
 * A named node whose children field is a plain Object, so callers must cast whatever it holds.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChildrenBean implements Serializable {
    /**
     * id : 1
     * name : name
     * children : []
     */

    private Long id;
    private String name;
    private Object children;
}
