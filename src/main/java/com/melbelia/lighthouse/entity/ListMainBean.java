/*
 * Serializable holder for one list entry, with Lombok-generated accessors whose setters return the
 * object for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ListMainBean  implements Serializable {

    private int specialType;
    private int contentType;
    private List<SpecialItemsMainBean> specialItems;
    private PostsDTOMainBean data;

}
