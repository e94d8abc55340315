/*
 * Serializable bean for one record entry, where date, indicator and value are all kept as plain
 * strings.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MonitorRecordDetailEntity implements Serializable {

    private Long id;
    private String date;
    private String indicator;
    private String value;

}
