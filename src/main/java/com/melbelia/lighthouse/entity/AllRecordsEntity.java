/*
 * A date with the records grouped under it; Lombok generates accessors, and its setters return
 * this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 全部档案中按日期分组的一组记录
 */
@Data
@Accessors(chain = true)
public class AllRecordsEntity implements Serializable {
    private String date;
    private List<RecordListDTOBean> recordListDTO;
}
