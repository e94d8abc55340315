/*
 * Describes a topic that holds a list of the same type, so instances can nest into a tree.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@ToString
@Data
public class SearchTopicsNewEntity implements Serializable {

    private Long id;
    private String title;
    private String catalogName;

    private List<SearchTopicsNewEntity> mSearchTopicsNewEntity;

    /**
     * Returns the child list, which Lombok's generated getter also returns, under a name without
     * the m prefix.
     */
    public List<SearchTopicsNewEntity> getSearchTopicsNewEntity() {
        return mSearchTopicsNewEntity;
    }


}
