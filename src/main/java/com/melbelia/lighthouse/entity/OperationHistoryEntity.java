/*
 * Records one surgery entry, with an id, the date as text and a name, as a chainable Lombok bean.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 手术历史
 */
@Data
@Accessors(chain = true)
public class OperationHistoryEntity implements Serializable {

    private long id;
    private String date;
    private String name;

}
