/*
 * Serializable shop id and item count, with Lombok-generated accessors and setters that return
 * this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class ShopCarBean implements Serializable {

    private Long shopId;
    private Integer number;
}
