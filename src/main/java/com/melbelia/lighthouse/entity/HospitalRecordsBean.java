/*
 * Serializable Lombok holder pairing a total count with a list of BaseInfoItemDTOBeanX items.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HospitalRecordsBean implements  Serializable {

    /**
     * Boxed Integer, so it is null until set rather than 0.
     */
    private Integer total;
    private List<BaseInfoItemDTOBeanX> baseInfoItemDTO;

}
