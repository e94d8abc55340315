/*
 * Serializable doctor id and patient name pair; the Lombok setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FollowUpApplyEntity implements Serializable {

    private Long doctorId;
    private String patientName;
}
