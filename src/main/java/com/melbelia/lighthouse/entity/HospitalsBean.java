/*
 * Serializable Lombok holder for a hospital's id, name and avatar URL, with chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HospitalsBean implements Serializable {

    private Long id;
    private String name;
    private String avatarUrl;
}
