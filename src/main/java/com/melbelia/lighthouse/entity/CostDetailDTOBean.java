/*
 * Serializable name-and-fee pair with the fee kept as text; Lombok supplies chained getters and
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CostDetailDTOBean implements Serializable {

    private String name;
    private String fee;
}
