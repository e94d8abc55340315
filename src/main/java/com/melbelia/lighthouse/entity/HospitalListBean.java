/*
 * Serializable Lombok holder for one hospital list entry: id, name, avatar URL and label, with
 * setters that return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class HospitalListBean implements Serializable  {

    private Long id;
    private String name;
    private String avatarUrl;
    private String label;
}
