/*
 * Links an id and a business id to a medical record and a monitoring reading; setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class HistoricalRecordDTOBean implements Serializable {


    /**
     * id
     * businessId
     * medicalRecord
     * healthMonitoringRecord
     */

    private Long id;
    private Long businessId;
    private MedicalRecordBean medicalRecord;
    /**
     * Reuses HealthMonitoringRecordBean, whose date field is an untyped Object.
     */
    private HealthMonitoringRecordBean healthMonitoringRecord;
}
