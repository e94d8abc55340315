/*
 * Holds a user's follow, fan and like counts as a chainable Lombok bean; each count defaults to
 * zero.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 用户统计数量
 */
@Data
@Accessors(chain = true)
public class NumbersEntity implements Serializable{

    private int myFollowNum;//病友关注数

    private int myFansNum;//粉丝数

    private int myLikeNum;//获赞数


}
