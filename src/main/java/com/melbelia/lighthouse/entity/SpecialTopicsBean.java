/*
 * Carries one topic or article with its doctor's profile and pictures as a serializable value
 * object whose accessors, equals, hashCode and toString Lombok generates.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Setters return this for chaining; for the boolean isOriginal, Lombok names the accessors
 * isOriginal() and setOriginal().
 */
@Data
@Accessors(chain = true)
public class SpecialTopicsBean implements Serializable {
    /**
     * 专题或文章id
     */
    private Long id;
    /**
     * 标题
     */
    private String question;
    /**
     * 内容
     */
    private String content;
    /**
     * 医生用户id
     */
    private Long userId;
    /**
     * 医生用户昵称
     */
    private String nickName;
    /**
     * 医生用户头像
     */
    private String avatarUrl;
    /**
     * 医生所在科室或医院
     */
    private String hospitalName;
    /**
     * 医生所在职称
     */
    private String userTitle;
    /**
     * 多图
     */
    private String picUrl;
    /**
     * 专题文章列表
     */
    private Object specialTopics;
    /**
     * 内容类型
     */
    private int contentType;
    /**
     * 是否原创
     */
    private boolean isOriginal;
}
