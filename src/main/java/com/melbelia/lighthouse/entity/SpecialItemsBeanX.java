/*
 * Serializable bean for one special item: id, title, cover URL as text and an info type number.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SpecialItemsBeanX implements Serializable {

    /**
     * id : 1031701717317149700
     * title : 测试号
     * infoTypeId : 6
     */

    private Long id;
    private String title;
    private String coverUrl;
    /**
     * As a primitive, infoTypeId reads as 0 when never set.
     */
    private int infoTypeId;


}
