/*
 * Wraps a list of MallCollectionListBean entries; the list is null until a setter assigns it.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MallCollectionBean implements Serializable {

    private List<MallCollectionListBean> list;
}
