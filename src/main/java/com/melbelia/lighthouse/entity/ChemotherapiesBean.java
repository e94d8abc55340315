package com.melbelia.lighthouse.entity;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Not Serializable, unlike the beans holding it, so Java serialization of a containing bean fails
 * when these lists are non-empty.
 */
@Data
@Accessors(chain = true)
public class ChemotherapiesBean {

    private Long id;
    private String name;
    private Long componentId;
    private String componentName;
    private List<ExamsBean> drugs;
    private String dosage;

}
