/*
 * Serializable disease record; Lombok generates getters, equals, hashCode, toString, and chainable
 * setters that return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ListBean implements Serializable {
    private Long id;
    private String diseaseName;
    private String treatment;
    private String drug;
    private String indication;
}
