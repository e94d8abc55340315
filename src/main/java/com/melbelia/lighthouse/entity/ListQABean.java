/*
 * Serializable holder for one list entry's fields, with Lombok-generated accessors and chainable
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ListQABean  implements Serializable {

    private Long id;
    private String title;
    private Object reference;
    /**
     * Lombok drops the is prefix on boolean fields, so the accessors are isOriginal() and
     * setOriginal(); isHot works the same way.
     */
    private boolean isOriginal;
    private Integer contentType;
    private String coverUrl;
    private boolean isHot;
    private String doctorName;
    private String summary;
    private String doctorUnit;
    private String doctorTitle;
    private String avatarUrl;
    private List<LabelsBean> labels;
    private int specialType;
    private InfoItemBeanX infoItem;
    private List<SpecialItemsBeanX> specialItems;

}
