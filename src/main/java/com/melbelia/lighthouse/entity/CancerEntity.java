/*
 * Serializable holder for an id and a name, with Lombok-generated chainable setters and
 * field-based equality.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class CancerEntity implements Serializable {

    private Long id;
    private String name;
}
