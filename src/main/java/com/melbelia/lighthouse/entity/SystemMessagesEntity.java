/*
 * Serializable message bean with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SystemMessagesEntity implements Serializable {

    private Long id;
    private String title;
    private String notice;
    /**
     * Both int type fields read as 0 when unset; the date is kept as plain text.
     */
    private int contentType;
    private String date;
    private String orderNo;
    private int noticeType;
}
