/*
 * Holds one record's many fields as a mutable, serializable value object; Lombok's @Data generates
 * getters, setters, equals, hashCode and toString, and @Accessors(chain = true) makes each setter
 * return this so calls can be chained.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Generated equals and hashCode compare every field below, including id.
 */
@Data
@Accessors(chain = true)
public class ContentBean2 implements Serializable {

    private Long id;
    private String name;
    private String introduction;
    private String avatarUrl;
    private String avatarUrll;
    private String label;
    private String address;
    private String province;
    private String city;
    /**
     * Fields typed Object accept any value, but Java serialization of an instance fails unless the
     * value stored there is itself Serializable.
     */
    private Object phoneNumber;
    /**
     * Primitive int fields read as 0 when never set, while the Long fields such as id read as
     * null.
     */
    private int score;
    private Object lastUpdatedTime;
    private Long creatorId;
    private Long updatorId;
    private int status;
    private int labelLevel;
    private int sort;
    private int gender;
    private String description;
    private String title;
    private Object subTitle;
    private Object provinceCode;
    private Object cityCode;
    private Long hospDepartmentId;
    private String goodat;
    private Object secondLicensedPlace;
    private String hospital;
    private Long hospitalId;
    private int titleScore;
    private Object birthdate;
    private Object auditOpinion;
    private Long userId;
    private int balance;
    private Object miniQrCodeUrl;
    private Object stopServiceBefore;
    private Object auditorId;
    private Object auditedTime;
    private Object netDepartmentId;
    private Object isCollege;
    private String summary;
    private String doctorunit;
    private String doctortitle;
    private String doctorname;
    private String nickname;
    private String avatar;
    private String createdtime;
    private String content;
    private int visitnum;
}
