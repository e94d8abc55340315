/*
 * Serializable pair of an id and an operation type, with Lombok setters that return this for
 * chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class SetAccessEntity implements Serializable {

   private Long id;
   private int operationType;
}
