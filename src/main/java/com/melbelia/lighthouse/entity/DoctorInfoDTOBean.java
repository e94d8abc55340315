/*
 * Serializable flat holder of a doctor's contact and affiliation details, with Lombok-generated
 * accessors, chained setters, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
@ToString
public class DoctorInfoDTOBean implements Serializable {

    private Long doctorId;
    private String avatarUrl;
    private String title;
    private String department;
    private String hospital;
    private String score;
    private String phoneNo;
    private String doctorName;
    /**
     * Typed Object, so any value fits, and equality and hashing depend on that value's own equals
     * and hashCode.
     */
    private Object reason;

}
