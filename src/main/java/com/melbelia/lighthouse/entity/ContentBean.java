package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors for every field not declared by hand below; with chain = true the
 * generated setters return this, so calls can be chained.
 */
@Data
@EqualsAndHashCode(doNotUseGetters = true)
@Setter
@Getter
@ToString
@Accessors(chain = true)
public class ContentBean implements Serializable {
    /**
     * id
     */
    private Long id;
    /**
     * 名字
     */
    private String name;
    /**
     * 简介
     */
    private String introduction;
    /**
     * 头像
     */
    private String avatarUrl;
    /**
     * 标签
     */
    private String label;
    /**
     * 管理地址
     */
    private String address;
    /**
     * 省份
     */
    private String province;
    /**
     * 城市
     */
    private String city;
    /**
     * 电话
     */
    private Object phoneNumber;
    /**
     * 分数
     */
    private int score;

    /**
     * 最后更新时间
     */
    private Object lastUpdatedTime;

    /**
     * 创建人ID
     */
    private Long creatorId;

    /**
     * 上次更新人ID
     */
    private Object updatorId;

    /**
     * 状态
     */
    private int status;

    /**
     * 标签级别
     */
    private int labelLevel;

    /**
     * 排序
     */
    private int sort;

    /**
     * 性别
     */
    private int gender;

    /**
     * 描述
     */
    private String description;

    /**
     * 头衔
     */
    private String title;

    /**
     * 副标题
     */
    private Object subTitle;

    /**
     * 省编码
     */
    private Object provinceCode;

    /**
     * 城市编码
     */
    private Object cityCode;

    /**
     * 医院部门ID
     */
    private Long hospDepartmentId;

    /**
     * 医师擅长
     */
    private String goodat;

    /**
     * 二次执业地点
     */
    private Object secondLicensedPlace;

    /**
     * 医院
     */
    private String hospital;

    /**
     * 医院id
     */
    private Long hospitalId;

    /**
     * 访问次数
     */
    private int visitNum;

    /**
     *  职称分数
     */
    private int titleScore;

    /**
     *  出生日期
     */
    private Object birthdate;

    /**
     *  审核意见
     */
    private Object auditOpinion;

    /**
     *  用户ID
     */
    private Long userId;

    /**
     *  余额
     */
    private int balance;

    /**
     *  二维码url
     */
    private Object miniQrCodeUrl;

    private Object stopServiceBefore;

    private Long auditorId;

    private Object auditedTime;

    private Object netDepartmentId;

    private Object isCollege;

    private String summary;

    private String doctorunit;

    private String doctortitle;

    private String doctorname;

    private String nickname;

    private String avatar;

    /**
     * This field is separate from avatarUrl and gets its own Lombok accessors, getAvatarurl and
     * setAvatarurl, as well as the hand-written getAvatarUrl and setAvatarUrl.
     */
    private String avatarurl;

    private String createdtime;

    private String content;

    /**
     * This field is separate from visitNum. Lombok makes no getVisitnum for it, as getVisitNum
     * matches that name when case is ignored, so equals and hashCode read the fields directly.
     */
    private int visitnum;

    /**
     * Because getAvatarUrl is declared by hand, Lombok generates no getter for the avatarUrl
     * field, so this is the only method that reads it.
     */
    public String getAvatarUrll() {
        return avatarUrl;
    }

    /**
     * This is the only method that writes the avatarUrl field.
     */
    public void setAvtarUrll(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    // getAvatarUrl/setAvatarUrl are backed by the lower-case "avatarurl" field
    public String getAvatarUrl() {
        return avatarurl;
    }

    /**
     * Returns void, unlike the chained Lombok setters, so it cannot be used in a setter chain.
     */
    public void setAvatarUrl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

}
