/*
 * Serializable exam record of id and name; Lombok generates accessors whose setters return this
 * for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExamsBean implements Serializable{
    /**
     * 考试ID
     */
    private Long id;

    /**
     * 考试名称
     */
    private String name;
}
