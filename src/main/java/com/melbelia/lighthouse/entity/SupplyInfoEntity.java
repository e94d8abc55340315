/*
 * Serializable bean of a supplementary description and file list tied to an order number, with
 * chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SupplyInfoEntity implements Serializable {

    private Long orderNo;
    private String description;
    private List<String> files;

}
