/*
 * Holds one user's notification switches, recommendation and relationship-visibility settings, and
 * a followed disease id as a serializable bean; Lombok generates its accessors, and each setter
 * returns this so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class PreferencesBean implements Serializable {
    private boolean newsNotify;
    private boolean atNotify;
    private boolean commentNotify;
    private boolean likeNotify;
    private boolean fansNotify;
    /**
     * 麻子信息是否推荐给好友
     */
    private boolean recommand;
    /**
     * 麻子可查看我的关系
     */
    private int viewMyRelatiohship;
    /**
     * 消息开关
     */
    private boolean messageOn;
    /**
     * 已关注疾病id
     */
    private Long concernedDiseaseId;
}
