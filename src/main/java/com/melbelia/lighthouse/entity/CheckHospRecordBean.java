/*
 * Lombok data bean for one dated record with an integer report type and a file URL.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CheckHospRecordBean implements Serializable {

    private Long id;
    private String date;
    private int reportType;
    private String fileUrl;
}
