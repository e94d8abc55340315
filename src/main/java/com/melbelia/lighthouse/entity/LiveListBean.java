/*
 * Serializable holder for one entry of LiveBean's list, with Lombok-generated accessors whose
 * setters return the object for chaining.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LiveListBean  implements Serializable {

    private Long id;
    private String wxRoomId;
    private String title;
    /**
     * The time fields are kept as plain strings, and no parsing or format check happens in this
     * class.
     */
    private String startTime;
    private String endTime;
    private String coverImage;
    private String name;
    private String avatar;
    private String remark;
    private String content;
    private Integer status;
    private Integer liveStatus;
    private String createdTime;
    private String shareImage;
    private String type;
    private String banner;

}
