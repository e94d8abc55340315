/*
 * Serializable twin of ReportFileList; its Long type can be null, unlike that class's int.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ReportFileListEntity implements Serializable {
    private Long type;

    private String fileUrl;
    private String thumbUrl;
}
