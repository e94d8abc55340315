/*
 * Serializable data holder for one advice record; Lombok generates getters, chained setters that
 * return this, equals, hashCode and toString from every field.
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
public class DoctorAdviseBean implements Serializable {

    private Long id;
    private Long picTextInfoId;
    private String content;
    private String createdTime;
    private Long creatorId;
    /**
     * These three are primitive ints, so they read 0 when unset, unlike the nullable Long fields.
     */
    private int status;
    private int times;
    private int keyId;
    private String keyName;

}
