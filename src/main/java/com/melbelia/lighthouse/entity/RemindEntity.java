/*
 * Serializable holder with only a nullable id; Lombok adds its getter and chained setter.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class RemindEntity implements Serializable {
    private Long id ;

}
