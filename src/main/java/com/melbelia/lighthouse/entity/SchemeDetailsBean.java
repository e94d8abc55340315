/*
 * Serializable holder for one treatment scheme, with its title, suitable crowd and a list for each
 * therapy; Lombok adds accessors, and setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class SchemeDetailsBean implements Serializable {
    private Long id;
    private String title;//标题
    private String suitableCrowd;//适宜人群
    private List<String> operation;//手术
    private List<ChemotherapyBean> chemotherapy;//化疗
    private List<RadiotherapyBean> radiotherapy;//放疗
    private List<TargetBean> target;//靶向
}
