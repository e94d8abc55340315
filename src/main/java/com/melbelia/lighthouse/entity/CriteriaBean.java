/*
 * Serializable pair of inclusion and exclusion string lists, both null until set; Lombok adds
 * chained accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CriteriaBean implements Serializable {
    private List<String> inclusion;
    private List<String> exclusion;
}
