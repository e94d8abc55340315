/*
 * Holds the same code, message and success fields as UploadNewEntity, except that data is a list
 * of DataBean entries; Lombok generates chainable accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UploadNewMoreEntity implements Serializable {

    private int code;
    private String msg;
    private List<DataBean> data;
    private boolean success;

}
