/*
 * Minimal id-and-name bean; Lombok generates accessors, value equality on both fields and chained
 * setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class HospitalDepartmentEntity implements Serializable {


    /**
     * id
     * name
     */

    private Long id;
    private String name;
}
