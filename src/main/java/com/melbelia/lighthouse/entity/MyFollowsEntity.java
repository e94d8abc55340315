package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * user_id long 必须 无符号 1 用户id
 * nick_name string 必须 无符号 1 用户昵称
 * avatar_url string 必须 小写 user avatar_url 头像
 * avatar_user  string 必须 小写 用户头像
 * lighthouse_id  string 必须 小写 灯塔id
 */


@Accessors(chain = true)
@Data
public class MyFollowsEntity implements Serializable {

    private Long userId;

    private String nickName;

    private String avatarUrl;

    private String avatarUser;

    private String lighthouseId;
}
