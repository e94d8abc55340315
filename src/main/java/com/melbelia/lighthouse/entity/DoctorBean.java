/*
 * Pairs a more flag with a list of DoctorDTOSBean entries; Lombok supplies accessors, chained
 * setters, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode
@Accessors(chain = true)
@ToString
public class DoctorBean implements Serializable {

    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean more;
    private List<DoctorDTOSBean> doctorDTOS;


}
