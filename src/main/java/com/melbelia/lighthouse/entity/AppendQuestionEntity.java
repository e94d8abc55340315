/*
 * Request body pairing the question text ask with the consultation order identified by orderId.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 问诊订单追加提问
 */
@Data
@Accessors(chain = true)
public class AppendQuestionEntity implements Serializable {
    private Long orderId;
    private String ask;
}
