/*
 * Non-Serializable file entry with an int type and two URLs, via chainable Lombok accessors.
 */
package com.melbelia.lighthouse.entity;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReportFileList {
    private int type;

    private String fileUrl;

    private String thumbUrl;
}
