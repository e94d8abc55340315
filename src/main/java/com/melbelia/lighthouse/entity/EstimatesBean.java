package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 费用估算；没有字段，调用方不读。
 */
@Data
@Accessors(chain = true)
public class EstimatesBean implements Serializable {
}
