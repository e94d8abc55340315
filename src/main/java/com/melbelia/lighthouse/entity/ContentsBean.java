/*
 * Serializable item with a name, range, int result type, string result and significance; Lombok
 * generates its chained accessors.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ContentsBean implements Serializable {

    private Long id;
    private String name;
    private String range;
    private int resultType;
    private String result;
    private String significance;
}
