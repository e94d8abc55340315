/*
 * Serializable summary of an info item with author fields; it has no Lombok annotations, so no
 * getters, setters or equals are generated for its private fields.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

public class InfoItemMainBean implements Serializable {
  private Long id;
  private String title;
  private String summary;
  private Object reference;
  private boolean isOriginal;
  private int contentType;
  private String coverUrl;
  private String doctorName;
  private String doctorUnit;
  private String doctorTitle;
  private String avatarUrl;
  private Object labels;
  private boolean isHot;

}
