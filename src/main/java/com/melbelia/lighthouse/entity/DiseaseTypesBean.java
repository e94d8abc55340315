/*
 * Pairs a type name with its list of stage strings; DiseasesBean nests these as one disease's
 * types.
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
public class DiseaseTypesBean implements Serializable {

    private String typeName;
    private List<String> stages;

}
