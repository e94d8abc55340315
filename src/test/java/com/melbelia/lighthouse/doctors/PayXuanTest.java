/*
 * Opens the reward screen for doctor 301 through its launch and checks that an amount must be
 * chosen and then typed. After that, the reward order it creates is stored as NOT_PAY.
 */
package com.melbelia.lighthouse.doctors;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.PayXuanActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A reward for a doctor (nothing in the app opens this screen: it is opened as its launch does). */
public class PayXuanTest extends DoctorsTestCase {

    @Test
    public void aRewardNeedsAnAmountAndStaysUnpaidWithoutWeChat() {
        MainActivity main = logIn(PHONE, PASSWORD);
        PayXuanActivity.launch(main, 301L);
        PayXuanActivity reward = next(main, PayXuanActivity.class);
        click(reward, R.id.tv_conform_data);
        assertEquals("请选择悬赏金额", toast());
        // After iv_zi, the amount has to be typed into ed_money before the order can go.
        click(reward, R.id.iv_zi);
        click(reward, R.id.tv_conform_data);
        assertEquals("请输入悬赏金额", toast());
        type(reward, R.id.ed_money, "66");
        click(reward, R.id.tv_conform_data);
        // The order is created by a request, so the test waits for the collection to fill. The
        // typed 66 is stored as a total of 66.0.
        waitFor("the reward", () -> !mBackend.store().all("rewardOrders").isEmpty());
        JsonObject saved = last("rewardOrders");
        assertEquals("301 66.0 NOT_PAY", saved.get("doctorId").getAsString() + " " + saved.get("total").getAsDouble()
                + " " + saved.get("orderStatus").getAsString());
    }
}
