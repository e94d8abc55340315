/*
 * Order request fields naming a doctor, a type, a coupon and a wallet flag, all boxed, so each may
 * be null.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MakeAskOrderEntity implements Serializable {

    private Long doctorId;
    private Integer type;
    private Long couponId;
    private Boolean userWallet;

}
