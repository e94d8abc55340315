/*
 * Wraps a list of medicine order rows; the list stays null until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrderMedicineBean implements Serializable {

    private List<OrderMedicineListBean> list;

}
