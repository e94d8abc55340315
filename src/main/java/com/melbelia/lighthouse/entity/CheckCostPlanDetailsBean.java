/*
 * Lombok data bean for a named cost plan whose setters return this, so a plan can be filled in one
 * chained expression.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckCostPlanDetailsBean implements Serializable {

    private Long id;
    private String name;
    private String crowd;
    /**
     * Surgeries and every therapy list share ChemotherapiesBean, so each entry holds a name,
     * component, drugs and dosage.
     */
    private List<ChemotherapiesBean> surgeries;
    private List<ExamsBean> exams;
    private List<ChemotherapiesBean> chemotherapies;
    private List<ChemotherapiesBean> radiotherapies;
    private List<ChemotherapiesBean> targettherapies;
    private List<ChemotherapiesBean> immunetherapies;
    private List<ChemotherapiesBean> endocrinetherapies;
    private List<ChemotherapiesBean> othertherapies;


}
