/*
 * Serializable label record holding a label id, an info id and a name.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LabelsBean implements Serializable {
    private Long labelId;
    private Long infoId;
    private String name;
}
