/*
 * Wraps a response code, message and success flag around a single DataBean payload; Lombok
 * generates chainable accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UploadNewEntity implements Serializable {

    private int code;
    private String msg;
    private DataBean data;
    private boolean success;
}
