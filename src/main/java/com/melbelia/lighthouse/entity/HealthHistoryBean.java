/*
 * Serializable name-and-option pair of Strings with chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class HealthHistoryBean implements Serializable {

    private String name;
    private String option;



}
