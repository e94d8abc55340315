/*
 * A disease with its id and name, holding its types as DiseaseTypesBean entries, each with its own
 * stages.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class DiseasesBean implements Serializable {

    private Long id;
    private String diseaseName;
    private List<DiseaseTypesBean> diseaseTypes;

}
