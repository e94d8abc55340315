package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * <p>
 * date     小写 指标记录时间
 * indicator     小写 检查项目
 * value     小写 数值
 */

@Accessors(chain = true)
@Data
public class NewHealthyRecordEntity implements Serializable {


    /**
     * date and value are kept as strings, so no date or number parsing happens here.
     */
    private String date;
    private String indicator;
    private String value;
}
