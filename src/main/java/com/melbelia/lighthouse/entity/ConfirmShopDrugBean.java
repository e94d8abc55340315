/*
 * Carries the ids submitted to confirm a drug order plus a wallet choice. The setters return this
 * for chaining, alongside Lombok's getters, equals, hashCode and toString.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 药品订单确认提交实体
 */
@Data
@ToString
@Accessors(chain = true)
public class ConfirmShopDrugBean implements Serializable {
    private Long orderId;
    private Long receiveId;
    private Long id;
    /**
     * A Boolean wrapper, so it can be true, false, or null when the caller never set it.
     */
    private Boolean userWallet;

    public ConfirmShopDrugBean setId(Long id) {
        this.id = id;
        return this;
    }

    public ConfirmShopDrugBean setOrderId(Long orderId) {
        this.orderId = orderId;
        return this;
    }

    public ConfirmShopDrugBean setReceiveId(Long receiveId) {
        this.receiveId = receiveId;
        return this;
    }

    public ConfirmShopDrugBean setUserWallet(Boolean userWallet) {
        this.userWallet = userWallet;
        return this;
    }
}
