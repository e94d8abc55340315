/*
 * Serializable item pairing a special type code with an info item and a list of special items,
 * exposed through plain getters and setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

public class ListBeanXXXX implements Serializable {

    private int specialType;
    private InfoItemBeanX infoItem;
    private List<SpecialItemsBeanX> specialItems;

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public InfoItemBeanX getInfoItem() {
        return infoItem;
    }

    public void setInfoItem(InfoItemBeanX infoItem) {
        this.infoItem = infoItem;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this object; null
     * until set.
     */
    public List<SpecialItemsBeanX> getSpecialItems() {
        return specialItems;
    }

    public void setSpecialItems(List<SpecialItemsBeanX> specialItems) {
        this.specialItems = specialItems;
    }

}
