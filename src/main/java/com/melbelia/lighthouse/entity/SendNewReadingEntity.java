/*
 * Groups a list of report files with a doctor id and a total, which is kept as a string; setters
 * chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SendNewReadingEntity implements Serializable {

    private List<ReportFileListEntity> reportFileList;
    private Long doctorId;
    private String total;

}
