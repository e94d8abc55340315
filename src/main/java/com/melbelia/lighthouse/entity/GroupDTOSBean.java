/*
 * Serializable group entry with id, name, avatar URL, join flag and member count.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GroupDTOSBean implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
    /**
     * Lombok strips the is prefix from boolean fields, so the accessors are isJoin() and
     * setJoin().
     */
    private boolean isJoin;
    private int members;

}
