/*
 * Wraps a single stage id as a serializable value; the boxed Long lets it be null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class StageDiseasesBean implements Serializable {

    /**
     * 分期id
     */
    private Long stageId;
}
