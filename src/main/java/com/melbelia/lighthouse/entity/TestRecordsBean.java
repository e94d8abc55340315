/*
 * Holds a total count beside a list of BaseInfoItemDTOBean items; both are set separately, so the
 * count need not equal the list size.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class TestRecordsBean implements Serializable {

    private Integer total;
    private List<BaseInfoItemDTOBean> baseInfoItemDTO;
}
