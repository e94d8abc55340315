/*
 * Holds the full detail of one order: fee, inquirer and doctor objects, attached materials and
 * questions, remaining question allowance, and refund and rating data.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrderDetailEntity implements Serializable {
    private Long id;
    private String orderNo;
    private Long diseaseId;
    private String orderStatus;
    private String orderTime;
    private Double orderFee;
    private String orderType;
    private InquirerInfoDTOBean inquirerInfoDTO;
    private String description;
    /**
     * These lists and boxed fields such as orderFee stay null until set, so callers must check
     * before use.
     */
    private List<String> materials;
    private List<String> questions;
    private String appendQuestions;
    /**
     * Primitive counters, flags and score read 0 when never set.
     */
    private int questionDaysLeft;
    private int questionTimesLeft;
    private DoctorInfoBean doctorInfo;
    private String phoneNo;
    private String advise;
    private String refundTime;
    private String scoreRemark;
    private String refundRemark;
    private int picTextInfoStatus;
    private int pendingStatus;
    private int score;
}
