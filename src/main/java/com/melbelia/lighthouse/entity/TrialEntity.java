/*
 * Wraps a list of trial items in one Lombok data object; equality compares the lists element by
 * element.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TrialEntity implements Serializable {

    private List<TrialListEntity> list;
}
