package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * cate_type  int 必须 1 类别，
 * files  array 必须 1 files
 */

@Accessors(chain = true)
@Data
public class NewCheckHospRecordEntity implements Serializable {


    /**
     * cateType is a primitive int, so it reads 0 when missing; files may still be null.
     */
    private int cateType;
    private List<NewCheckHospRecordDetailEntity> files;

}
