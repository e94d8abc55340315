/*
 * Pairs an index string and an id with a nested ContentBean; Lombok adds chainable accessors and
 * field-based equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckCostInfoContentBean implements Serializable {

    private String index;
    private Long id;
    private ContentBean content;
}
