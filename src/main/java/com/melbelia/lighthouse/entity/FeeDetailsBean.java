/*
 * Serializable holder pairing an id with a scheme, estimates and a cost-detail list; Lombok
 * generates chained accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FeeDetailsBean implements Serializable {

    private Long id;
    private SchemeBean scheme;
    private EstimatesBean estimates;
    private List<CostDetailDTOBean> costDetailDTO;

}
