/*
 * Holds one medicine order row: total price, count, status values, creation time, drug entries,
 * and name, id and picture strings. Every field has a hand-written getter and setter, so Lombok's
 * @Data does not generate those and only adds equals, hashCode and toString. The setters return
 * void, so the chaining that @Accessors requests does not apply to them.
 */
package com.melbelia.lighthouse.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class OrderMedicineListBean implements Serializable{

    private Long orderId;
    /**
     * Kept as a String, so any arithmetic on it needs parsing first.
     */
    private String totalPrice;
    /**
     * As a primitive int, this reads 0 when never set.
     */
    private int number;
    private List<ShopDrugSBean> shopDrugS;
    private String status;
    /**
     * Typed as Object, so any value fits; callers must check its type before casting.
     */
    private Object drugStatus;
    private String createdTime;
    private String goodNames;
    private String shopDrugIds;
    private String picUrls;

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<ShopDrugSBean> getShopDrugS() {
        return shopDrugS;
    }

    public void setShopDrugS(List<ShopDrugSBean> shopDrugS) {
        this.shopDrugS = shopDrugS;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getDrugStatus() {
        return drugStatus;
    }

    public void setDrugStatus(Object drugStatus) {
        this.drugStatus = drugStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getGoodNames() {
        return goodNames;
    }

    public void setGoodNames(String goodNames) {
        this.goodNames = goodNames;
    }

    public String getShopDrugIds() {
        return shopDrugIds;
    }

    public void setShopDrugIds(String shopDrugIds) {
        this.shopDrugIds = shopDrugIds;
    }

    public String getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(String picUrls) {
        this.picUrls = picUrls;
    }
}
