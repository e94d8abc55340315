package com.melbelia.lighthouse.ask;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.Ask.PayAskActivity;
import com.melbelia.lighthouse.activity.Bank.SearchCouponsListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying for an ask: WeChat leaves it unpaid, the wallet needs more than the price, the chosen period and coupon go with it. */
public class PayAskTest extends AskTestCase {

    @Test
    public void weChatStaysUnpaidAndTheWalletPaysThePeriodAndCouponChosen() throws Exception {
        PayAskActivity pay = payment(logIn(PHONE, PASSWORD));
        assertShows(pay, "随时问优惠券");
        // WeChat is the default: the order waits for a payment that never comes.
        click(pay, R.id.tv_conform_data);
        // The pay button takes only one tap in 3 s, timed from here.
        long tapped = System.currentTimeMillis();
        waitFor("the order", () -> mBackend.store().all("askOrders").size() == 1);
        settle();
        JsonObject unpaid = last("askOrders");
        assertEquals("NOT_PAY", unpaid.get("orderStatus").getAsString());
        assertNull(started(pay));
        assertFalse(pay.isFinishing());
        // An unpaid order touches neither the wallet, still at 500, nor the ask coupon 602.
        assertEquals(500.0, mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble(), 0);
        assertFalse(mBackend.store().get("userCoupons", 602).get("used").getAsBoolean());

        // A year costs more than the balance: the wallet can't be chosen.
        click(pay, R.id.iv_year);
        // A year is ¥2000.0, above the balance of 500, so the wallet is refused and WeChat stays
        // chosen.
        click(pay, R.id.iv_money);
        waitForToast("余额不足，请充值");
        assertTrue(pay.findViewById(R.id.iv_wechat).isSelected());

        // A day, with the general coupon chosen from those that fit, paid from the wallet.
        click(pay, R.id.iv_day);
        assertShows(pay, "随时问优惠券 | -￥10 | 更多优惠券");
        click(pay, R.id.tv_more);
        SearchCouponsListActivity coupons = next(pay, SearchCouponsListActivity.class);
        assertRows(coupons, R.id.article_listview, "随时问优惠券", "通用优惠券");
        ListView list = coupons.findViewById(R.id.article_listview);
        // The second coupon after the headers is 通用优惠券. Its row view is built from the adapter so
        // that its tv_go can be tapped.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.tv_go).performClick();
        // The coupon screen's result is handed to the payment screen by hand.
        shadowOf(pay).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertShows(pay, "通用优惠券 | -￥5");
        // The button takes one tap in 3 s.
        waitFor("the pay button again", () -> System.currentTimeMillis() - tapped > 3000);
        ChatAskActivity chat = payFromWallet(pay);
        JsonObject paid = last("askOrders");
        assertEquals(3, paid.get("type").getAsInt());
        // Worked: the day's ¥30.0 less the general coupon's ¥5 is 25, and 500 less 25 leaves 475.
        // Type 3 is the day period.
        assertEquals(25.0, paid.get("price").getAsDouble(), 0);
        assertEquals(paid.get("id").getAsLong(), chat.getIntent().getLongExtra("orderId", 0));
        assertEquals(475.0, mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble(), 0);
        assertTrue(mBackend.store().get("userCoupons", 603).get("used").getAsBoolean());
        assertFalse(mBackend.store().get("userCoupons", 602).get("used").getAsBoolean());
    }
}
