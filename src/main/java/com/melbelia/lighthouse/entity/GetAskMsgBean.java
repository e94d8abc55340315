/*
 * Serializable order id, doctor user id and doctor id, each null until set; the Lombok setters
 * chain.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class GetAskMsgBean implements Serializable {

    private Long orderId;
    private Long doctorUserId;
    private Long doctorId;

}
