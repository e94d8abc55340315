/*
 * Mutable holder for one content row of an info item; Lombok generates getters, equals, hashCode,
 * toString and setters that return this for chaining.
 */
package com.melbelia.lighthouse.entity;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InfoContentsBean {
  private int id;
  private int rowId;
  private String content;
  private String refUrl; // 链接地址
  private int style;
  private int level;
  private int type; // 内容类型
  private int parentRowId; // 父亲节点id
  private String createdTime;
}
