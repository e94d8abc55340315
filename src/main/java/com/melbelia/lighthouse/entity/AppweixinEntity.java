package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 微信登录、绑定的请求体；现有调用方不设字段。
 */
@Data
@Accessors(chain = true)
public class AppweixinEntity implements Serializable {
}
