/*
 * Serializable list entry with an id, a name, a price, labels and a stage label; Lombok adds
 * accessors with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckCostContentBean implements Serializable {

    private Long id;
    private String name;
    /**
     * The price is kept as text, so nothing in this class parses it or does arithmetic on it.
     */
    private String totalPrice;
    private List<String> labels;
    private String stageLabel;
}
