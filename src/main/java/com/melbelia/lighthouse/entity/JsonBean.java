package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 收货地址的省市数据；现有调用方只声明列表，不读字段。
 */
@Data
@Accessors(chain = true)
public class JsonBean implements Serializable {
}
