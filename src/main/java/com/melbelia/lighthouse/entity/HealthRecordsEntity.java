/*
 * Gathers one person's profile, nested record groups and history lists into a single serializable
 * Lombok bean. The generated equals and hashCode compare every field, nested beans and lists
 * included, and the chained setters return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class HealthRecordsEntity implements Serializable {

    /**
     * id
     * name
     * gender
     * age
     * avatarUrl
     * integrity
     * testRecords
     * hospitalRecords
     * monitorRecords
     * pastMedicalHistory
     * familyHistory
     * allergicHistory
     * operationHistory
     * habits
     */

    private Long id;
    private String name;
    private String gender;
    /**
     * Primitive int, so age defaults to 0 when unset, unlike the nullable Integer integrity.
     */
    private int age;
    private String avatarUrl;
    private Integer integrity;
    private TestRecordsBean testRecords;
    private HospitalRecordsBean hospitalRecords;
    private MonitorRecordsBean monitorRecords;
    private List<String> pastMedicalHistory;
    private List<String> familyHistory;
    private List<String> allergicHistory;
    private List<String> operationHistory;
    private HabitsEntity habits;
}
