/*
 * Mutable Lombok bean for one reading; its chained setters return the bean itself, so calls can be
 * strung together.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class HealthMonitoringRecordBean implements Serializable {

    /**
     * id
     * date
     * indicator
     * value
     */

    private Long id;
    /**
     * Typed Object, so any date representation is accepted.
     */
    private Object date;
    private String indicator;
    private String value;
}
