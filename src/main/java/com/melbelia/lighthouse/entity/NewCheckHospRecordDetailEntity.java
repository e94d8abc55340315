package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * file_url string 必须 无符号 文件地址
 * type_name  string 必须 无符号 类别名称
 */

@Accessors(chain = true)
@Data
public class NewCheckHospRecordDetailEntity implements Serializable {


    /**
     * Each entry pairs a file address with its category name, per the header comment.
     */
    private String fileUrl;

    private String typeName;
}
