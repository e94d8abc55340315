/*
 * Holds on/off switches for each notice type as a chainable Lombok bean; every flag is a primitive
 * boolean, so all default to false.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 通知设置
 */
@Data
@Accessors(chain = true)
public class NoticeSettingsEntity implements Serializable{
    private boolean enableAllNotice;
    private boolean enableInformation;
    private boolean enableAt;
    private boolean enableComment;
    private boolean enableLike;
    private boolean enableFans;
}
