/*
 * Serializable Lombok bean carrying one Long id, with setters that return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AddReadingEntity implements Serializable {

    /**
     * id : 0
     */

    private Long id;

}
