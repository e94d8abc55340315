/*
 * Pairs a name with an int option in a serializable bean whose setters chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class SaveHabitEntity implements Serializable {
    private String name;
    private int option;
}
