/*
 * Carries a user's profile fields, follow counts and relationship flags, and its Lombok-generated
 * setters return the object so calls chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Data
public class UserInfoEntity implements Serializable {

    private Long id;
    private Long userId;
    private String nickName;
    private String avatarUrl;
    private String gender;
    private String intro;
    private String birthday;
    private String region;
    private Integer followNum;
    private Integer fansNum;
    /**
     * For these primitive booleans, Lombok drops the "is" prefix, giving isMyself() and
     * setMyself().
     */
    private boolean isMyself;
    private boolean isFollow;
    private boolean isFan;
    private boolean isFriend;
    private boolean isBlock;
    private boolean canIViewFollowsFans;
    private int levelType;
    private int roleId;

}
