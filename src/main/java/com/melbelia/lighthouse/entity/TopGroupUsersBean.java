/*
 * Carries one group member's record as plain data; Lombok supplies accessors, value equality and
 * chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = false)
@Accessors(chain = true)
public class TopGroupUsersBean implements Serializable {

    /**
     * id : 821
     * groupPatientId : 4
     * patientId : 10001
     * joinTime : 2018-07-20 20:33:57
     * muteNotice : false
     */

    private Long id;
    private Long groupPatientId;
    private Long patientId;
    private String nickName;
    private String joinTime;
    private String avatar;
    /**
     * Primitive boolean, so it reads false when never set, and Lombok names its getter
     * isMuteNotice.
     */
    private boolean muteNotice;
    private String sign;
    private String firstKey;
}
