/*
 * Serializable wrapper around a list of MkCoupListBean entries, with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MkBean implements Serializable{

    private List<MkCoupListBean> list;

}
