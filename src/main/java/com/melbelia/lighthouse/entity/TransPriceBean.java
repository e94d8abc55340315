/*
 * Holds a named, priced option as data with chainable Lombok setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TransPriceBean implements Serializable  {


    /**
     * id : 11
     * name : 多次流程加强版
     * price : 100
     */

    private Long id;
    private String name;
    /**
     * Boxed Double, so an unset price is null rather than zero.
     */
    private Double price;


}
