/*
 * Pairs a doctor id with a total that is held as a String, not a number.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MakeXuanOrderEntity implements Serializable {

    private Long doctorId;
    private String total;
}
