/*
 * Serializable name and title pair whose Lombok-generated setters return this, allowing chained
 * calls.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FoodData implements Serializable {

    private String name;
    private String title;


}
