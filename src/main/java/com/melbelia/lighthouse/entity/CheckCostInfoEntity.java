/*
 * Wraps a single list of CheckCostInfoContentBean entries.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Only getters and setters are generated here, so setters return void and equals uses object
 * identity.
 */
@Getter
@Setter
public class CheckCostInfoEntity implements Serializable {

    private List<CheckCostInfoContentBean> content;

}
