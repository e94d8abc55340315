/*
 * Serializable bean of a service type, phone number and code, with chained Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SubmitSpecialAppointmentEntity implements Serializable {

    /**
     * A primitive int, so an unset service type reads as 0, never null.
     */
    private int serviceType;
    private String phoneNo;
    private String code;

}
