/*
 * Serializable expert profile with hospital, specialty, rating, service list and flags for which
 * consultation modes are open; Lombok generates accessors, equals, hashCode and chainable setters.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpertInfoNewEntity implements Serializable {

    private Long id;// id
    private Long hospitalId;// 医院id
    private String name;// 名字
    private String avatarUrl;// 头像
    private String description;// 描述
    private String title;// 职位
    /**
     * Object type accepts any value without a check; readers must cast it.
     */
    private Object subTitle;// 辅职位
    private String hospDepartmentName;// 科室名字
    private String goodat;// 擅长
    private int score;// 评分
    private Object secondLicensedPlace;
    private Object address;// 医院地址
    private String hospital;// 医院
    private Long userId;
    /**
     * Lombok drops the is prefix, giving isCollected() and setCollected(); the other is-flags
     * follow the same pattern.
     */
    private boolean isCollected;
    private Object collectId;
    private boolean isInterrOpen;// 是否开启语音问诊
    private Double fee;// 问诊费
    private boolean isVisitOpen;// 是否开启视频问诊
    private boolean isSubVisitRecord;
    private boolean isSubImageText;
    private List<ServiceListEntity> serviceList; // 所需服务


}
