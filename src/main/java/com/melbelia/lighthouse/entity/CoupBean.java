/*
 * Serializable wrapper around one list of CouponListBean entries; the list stays null until set.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CoupBean implements Serializable {
    private List<CouponListBean> list;
}
