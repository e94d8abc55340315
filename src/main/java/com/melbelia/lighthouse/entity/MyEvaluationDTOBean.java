/*
 * Serializable holder pairing a content type with a score and remark.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@ToString
public class MyEvaluationDTOBean  implements Serializable {
    private Long id;
    private int contentType;
    /**
     * The boxed Integer can be null, unlike contentType.
     */
    private Integer score;
    private String remark;
}
