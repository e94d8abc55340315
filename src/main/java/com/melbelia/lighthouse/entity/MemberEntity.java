/*
 * Serializable Lombok bean holding a member's type and finish time, with chained setters that
 * return this.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
public class MemberEntity implements Serializable {
    private int type;
    private String finishTime;
}
