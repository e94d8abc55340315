/*
 * Serializable, chainable Lombok record of a patient's group membership: ids, nickname, join time,
 * avatar, mute flag and sign.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class JoinGroupEntity implements Serializable{

    private Long id,groupPatientId,patientId;
    private String nickName,joinTime,avatar;
    /**
     * A boxed Boolean, so an unset value stays null rather than false.
     */
    private Boolean muteNotice;
    private String sign;
    //首字母
    private String firstKey;
}
