/*
 * Wraps a list of BankListBean entries in a serializable bean with Lombok-generated chainable
 * accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BankBean implements Serializable {

    private List<BankListBean> list;
}
