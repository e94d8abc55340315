/*
 * Request body carrying operation-history records as RecordsBean items; Lombok setters return this
 * for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 保存手术史
 */
@Data
@Accessors(chain = true)
public class SaveOperationHistoryEntity implements Serializable {
    private List<RecordsBean> records;
}
