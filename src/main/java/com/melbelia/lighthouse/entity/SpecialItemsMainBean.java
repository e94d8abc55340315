/*
 * Serializable bean matching SpecialItemsBeanX except that its cover URL field is typed as Object.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SpecialItemsMainBean implements Serializable{

    /**
     * id : 1031701717317149700
     * title : 测试号
     * infoTypeId : 6
     */

    private Long id;
    private String title;
    /**
     * Typed Object, coverUrl can hold any value, so readers must check and cast it before use.
     */
    private Object coverUrl;
    private int infoTypeId;

}
