/*
 * Serializable detail view of an info item, joining its fields with its content rows, labels, the
 * viewer's evaluation and follow and collect flags.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class InfoItemDetailDTOEntity implements Serializable {

  private Long id;
  private String title;
  private Object reference;
  /**
   * For a boolean named isOriginal, Lombok generates isOriginal() and setOriginal(), dropping the
   * is prefix from the setter.
   */
  private boolean isOriginal;
  private int contentType;
  private Object coverUrl;
  private boolean isHot;
  private String doctorName;
  private String doctorUnit;
  private String doctorTitle;
  private String avatarUrl;
  private String createdTime;
  private List<InfoContentsBean> infoContents;
  private List<?> labels;
  private MyEvaluationDTOBean myEvaluationDTO;
  private boolean isFollow;
  private boolean isCollect;
}
