package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpertsListListAskBean implements Serializable {

    /**
     * name : 专家姓名
     * avatarUrl : 头像
     * department : 科室
     * title : 职称
     * hospitalName : 医院名称
     * score : 专家评分
     * doctorUserId : 专家ID
     */

    private Long id;
    private Long orderId;
    private String name;
    private String avatarUrl;
    private String department;
    private String title;
    private String hospitalName;
    /**
     * date is kept as a String and never parsed here.
     */
    private String date;
    /**
     * score and doctorUserId are boxed Longs and may be null. Unboxing them without a check throws
     * NullPointerException.
     */
    private Long score;
    private Long doctorUserId;
}
