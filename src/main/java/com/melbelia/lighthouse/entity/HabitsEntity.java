/*
 * Serializable group of five free-text fields, all nullable Strings, with Lombok accessors whose
 * setters return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HabitsEntity implements Serializable {

    private String smoke;
    private String alcohol;
    private String flavor;
    private String sports;
    private String sleep;



}
