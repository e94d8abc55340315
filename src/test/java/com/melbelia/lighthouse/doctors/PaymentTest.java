/*
 * Covers paying for a consultation. Without the wallet chosen, the order is created NOT_PAY, and
 * coming back to the payment screen leads to the unpaid order's screen. The wallet pays only when
 * its balance covers the fee after the coupon. Cancelling refunds the wallet and frees the coupon.
 * The payment screen also checks the phone and the agreement locally, so no order is created when
 * either is missing.
 */
package com.melbelia.lighthouse.doctors;

import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.CancelOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderFinishActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderNoNActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PlanOrderDetailsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.ScopePhysicianVisitsActivity;
import com.melbelia.lighthouse.activity.Bank.SearchCouponsListActivity;
import com.melbelia.lighthouse.dao.ConfigDao;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying for a consultation: WeChat leaves it unpaid, the wallet pays from its balance with the
 * chosen coupon, and a cancel gives both back.
 */
public class PaymentTest extends DoctorsTestCase {

    @Test
    public void weChatLeavesTheOrderUnpaidUntilTheUserCancelsIt() {
        // iv_money is not tapped, so the payment does not come from the wallet.
        PaymentOrderActivity pay = payment(logIn(PHONE, PASSWORD), "李静");
        type(pay, R.id.ed_phone, PHONE);
        click(pay, R.id.iv_check);
        click(pay, R.id.tv_pay);
        // The app keeps the order id once the answer is handled, before it hands over to WeChat.
        waitFor("the order", () -> !ConfigDao.getInstance().getOrderId().isEmpty());
        // The store holds three seeded orders; this one is the fourth.
        assertEquals(4, mBackend.store().all("consultOrders").size());
        JsonObject order = last("consultOrders");
        assertEquals("NOT_PAY", order.get("orderStatus").getAsString());
        // The user comes back from WeChat, which could not pay: the order waits for payment.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        waitFor("the order's state", () -> started(pay) != null);
        PaymentOrderNoNActivity unpaid = next(pay, PaymentOrderNoNActivity.class);
        assertShows(unpaid, "订单待支付 | 李静 | 副主任医师 | 乳腺外科 | 申江医院");
        click(unpaid, R.id.tv_conform_data);
        // tv_conform_data on the unpaid screen does not mark the order paid, even after settle
        // lets pending work finish.
        settle();
        assertEquals("NOT_PAY", order.get("orderStatus").getAsString());

        // The order details show the number and the full price of 59.0. From them, the scope
        // screen can be opened again.
        click(unpaid, R.id.tv_order);
        PlanOrderDetailsActivity details = next(unpaid, PlanOrderDetailsActivity.class);
        assertShows(details, "编号:" + order.get("orderNo").getAsString() + " | 价格:￥59.0");
        click(details, R.id.tv_conform_data);
        ScopePhysicianVisitsActivity again = next(details, ScopePhysicianVisitsActivity.class);
        assertShows(again, "李静 | 副主任医师");

        // Cancelling an order the wallet never paid leaves the balance at its seeded 500.
        click(unpaid, R.id.tv_cancel_order);
        clickInPopup(R.id.tv_cancel);
        waitFor("the cancel", () -> started(unpaid) != null);
        CancelOrderActivity cancelled = next(unpaid, CancelOrderActivity.class);
        assertShows(cancelled, "订单已取消");
        assertEquals("CANCELLED", order.get("orderStatus").getAsString());
        assertEquals(500.0, mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble(), 0);
    }

    @Test
    public void theWalletPaysOnlyFromItsBalanceAndACancelGivesItBack() {
        JsonObject wallet = mBackend.store().find("wallets", "userId", 1001);
        // A balance of 30 is below the 79 due after the automatic coupon (99 − 20), so the payment
        // is refused and no order is created.
        wallet.addProperty("balance", 30.0);
        PaymentOrderActivity pay = payment(logIn(PHONE, PASSWORD), "张明远");
        type(pay, R.id.ed_phone, PHONE);
        click(pay, R.id.iv_check);
        click(pay, R.id.iv_money);
        click(pay, R.id.tv_pay);
        waitForToast("余额不足，请充值");
        assertNull(started(pay));
        assertEquals(3, mBackend.store().all("consultOrders").size());

        // With enough, and another coupon chosen from the list of those that fit (5 off).
        wallet.addProperty("balance", 100.0);
        // A fresh walk to the payment screen, this time with a balance of 100.
        pay = payment(logIn(PHONE, PASSWORD), "张明远");
        click(pay, R.id.tv_more);
        SearchCouponsListActivity coupons = next(pay, SearchCouponsListActivity.class);
        // Two coupons fit this fee. The position skips any list headers, so + 1 is the second
        // coupon, the one worth 5.
        waitFor("the coupons", () -> rows(coupons, R.id.article_listview).size() == 2);
        ListView list = coupons.findViewById(R.id.article_listview);
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.tv_go).performClick();
        // Robolectric does not hand one activity's result to another by itself, so the coupon
        // list's result code and intent are delivered to pay here.
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // 99 − 5 = 94.0 is now due.
        assertShows(pay, "立即支付 (￥94.0)");
        type(pay, R.id.ed_phone, PHONE);
        click(pay, R.id.iv_check);
        click(pay, R.id.iv_money);
        click(pay, R.id.tv_pay);
        // pay was reassigned above, so the lambda needs this final copy.
        PaymentOrderActivity paying = pay;
        waitFor("the payment", () -> started(paying) != null);
        PaymentOrderFinishActivity paid = next(pay, PaymentOrderFinishActivity.class);
        // 100 − 94 = 6 is left, and coupon 603 is marked used.
        assertEquals(6.0, wallet.get("balance").getAsDouble(), 0);
        assertTrue(mBackend.store().get("userCoupons", 603).get("used").getAsBoolean());
        click(paid, R.id.tv_cancel_order);
        clickInPopup(R.id.tv_cancel);
        waitForToast("取消订单成功");
        next(paid, CancelOrderActivity.class);
        // The cancel refunds the 94, bringing the balance back to 100, and marks coupon 603 unused
        // again.
        assertEquals(100.0, wallet.get("balance").getAsDouble(), 0);
        assertFalse(mBackend.store().get("userCoupons", 603).get("used").getAsBoolean());
    }

    @Test
    public void anOrderNeedsAPhoneAndTheAgreement() throws InterruptedException {
        PaymentOrderActivity pay = payment(logIn(PHONE, PASSWORD), "张明远");
        click(pay, R.id.tv_pay);
        // The phone is checked first, before any request.
        assertEquals("请输入联系方式", toast());
        // Taps within three seconds of the last one are dropped.
        Thread.sleep(3100);
        type(pay, R.id.ed_phone, PHONE);
        click(pay, R.id.tv_pay);
        assertEquals("请同意协议", toast());
        // After the agreement is refused, nothing starts once pending work has run, and the order
        // count stays at the seeded three.
        settle();
        assertNull(started(pay));
        assertEquals(3, mBackend.store().all("consultOrders").size());
    }
}
