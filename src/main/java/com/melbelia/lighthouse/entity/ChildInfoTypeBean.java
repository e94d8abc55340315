/*
 * One info-type node with its id, name, parent id and children; setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ChildInfoTypeBean implements Serializable {
    /**
     * id : 16
     * name : 名称--16
     * parentId : 15
     * childInfoType : []
     */
    private Long id;
    private String name;
    private Long parentId;
    /**
     * Elements read as Object, and the wildcard lets only null be added.
     */
    private List<?> childInfoType;
}
