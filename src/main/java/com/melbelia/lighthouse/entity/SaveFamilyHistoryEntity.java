/*
 * Request body carrying history records as a list of plain strings; Lombok setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 保存家族史、过敏史、既往病史
 */
@Data
@Accessors(chain = true)
public class SaveFamilyHistoryEntity implements Serializable {
    private List<String> records;
}
