/*
 * Serializable summary of an info item with its author's name, unit, title and avatar; Lombok
 * supplies accessors and chained setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InfoItemBeanX implements Serializable {
  private Long id;
  private String title;
  private String summary;
  /**
   * Typed as Object, so whatever value the producer sets, such as a string or a list, is stored
   * without conversion.
   */
  private Object reference;
  private boolean isOriginal;
  private int contentType;
  private Object coverUrl;
  private boolean isHot;
  private String doctorName;
  private String doctorUnit;
  private String doctorTitle;
  private String avatarUrl;
  private Object labels;
  private Long userId;
}
