package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Because code is a primitive int, an absent code reads as 0 and success reads as false.
 */
@Data
@Accessors(chain = true)
public class ReadingReportEntity implements Serializable{
    private int code;
    private String msg;
    private DataReadingBean data;
    private boolean success;
}
