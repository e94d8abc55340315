/*
 * Serializable data holder with chainable Lombok accessors for user, content and reason fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReportEntity implements Serializable {
    private Long userId;
    private Long contentId;

    private String nickName;
    private String content;

    private int contentType;
    private String reason;


    /**
     * An int, so unset values read as 0.
     */
    private int reasonType;
}
