/*
 * Wraps a list of MallDrugTypeBean entries as a serializable Lombok data object with chained
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MallBean implements Serializable {

    private List<MallDrugTypeBean> list;
}
