/*
 * Serializable Lombok bean for one medicine's details; its generated setters return this, so
 * values can be set in a single chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MedicineDetailBean implements Serializable {

    private Long id;
    private String name;
    private Long componentId;
    private String componentName;
    private String componentEnName;
    private String composition;
    private String manufacturer;
    private String indication;
    /**
     * These primitive ints default to 0 when unset, unlike the Boolean isCollect, which stays
     * null.
     */
    private int imported;
    private int insuranced;
    private int prescription;
    private Boolean isCollect;
    private List<SpecificationsBean> specifications;
    private List<?> clinicalTrials;

}
