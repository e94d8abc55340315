package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Serializable, like the beans holding it, so Java serialization of a containing bean succeeds
 * when these lists are non-empty.
 */
@Data
@Accessors(chain = true)
public class ChemotherapiesBean implements Serializable {

    private Long id;
    private String name;
    private Long componentId;
    private String componentName;
    private List<ExamsBean> drugs;
    private String dosage;

}
