/*
 * Exercises the wallet and coupon screens reached from the home screen, checking the balance text,
 * the rows of each records tab and the walletRecords, userCoupons and wallets entries in the
 * backend's store. Tests start from the seeded balance of 500.0 and its five records. Screens that
 * return a result are checked through result(), which asserts RESULT_OK before handing back the
 * intent. A session is ended by setting a bad token in LoginInfoCache, after which the app starts
 * the login screen.
 */
package com.melbelia.lighthouse.mall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.Bank.BankListActivity;
import com.melbelia.lighthouse.activity.Bank.CashActivity;
import com.melbelia.lighthouse.activity.Bank.CouponsListActivity;
import com.melbelia.lighthouse.activity.Bank.MkCouponListActivity;
import com.melbelia.lighthouse.activity.Bank.MoneyListActivity;
import com.melbelia.lighthouse.activity.Bank.PayWalletActivity;
import com.melbelia.lighthouse.activity.Bank.SearchCouponsListActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.CouponsHistoryListActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.entity.AddMkCouponCardBean;
import com.melbelia.lighthouse.entity.CouponListBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet and coupons from the Me tab: the balance and its records, a recharge (WeChat
 * leaves it unpaid), a withdrawal, a cash card into the balance, my coupons; the coupons a
 * consultation's payment picks and claims.
 */
public class WalletTest extends MallCase {

    @Test
    public void theWalletsRecordsRechargeWithdrawalAndCoupons() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_bank);
        BankListActivity bank = next(main, BankListActivity.class);
        View screen = bank.getWindow().getDecorView();
        assertShows(bank, "500.0");
        // The seeded records add up to the balance: 812.0 - 109.5 - 44.5 - 59.0 - 99.0 = 500.0.
        assertRows(screen, R.id.article_listview, "支付 | 支付时间:2024-06-08 14:00:00 | -¥109.5", "-¥44.5", "-¥59.0", "-¥99.0");
        clickText(screen, "充值记录");
        assertRows(screen, R.id.article_listview, "充值 | 支付时间:2024-05-01 08:00:00 | +¥812.0");

        clickText(screen, "充值");
        PayWalletActivity recharge = next(bank, PayWalletActivity.class);
        assertShows(recharge, "500.0");
        // The second preset amount is 200; the record is written with status 0 and WeChat never
        // pays it, so the balance stays 500.0.
        click(recharge, R.id.tv_num_02);
        click(recharge, R.id.tv_pay);
        waitFor("the recharge", () -> last("walletRecords").get("price").getAsDouble() == 200);
        assertEquals(0, last("walletRecords").get("status").getAsInt());
        assertEquals(500.0, balance(), 0);

        clickText(screen, "提现");
        CashActivity cash = next(bank, CashActivity.class);
        assertShows(cash, "500.0");
        // 500.0 - 120 leaves 380.0, which the withdrawal screen shows right away.
        type(cash, R.id.ed_money, "120");
        click(cash, R.id.tv_pay);
        waitForToast("操作成功");
        assertShows(cash, "380.0");
        // The wallet screen re-reads its balance only when resumed.
        resume(bank);
        assertShows(bank, "380.0");
        clickText(screen, "提现记录");
        // The row's time is taken from the new record, so the check does not depend on the clock.
        assertRows(screen, R.id.article_listview, "提现 | 支付时间:" + last("walletRecords").get("createdTime").getAsString() + " | -¥120.0");
        click(bank, R.id.rl_history);
        next(bank, CouponsHistoryListActivity.class);

        // A cash card goes into the balance; my coupons lead to where they are used.
        click(main, R.id.ll_money);
        MoneyListActivity cards = next(main, MoneyListActivity.class);
        // The 50 cash card goes into the balance: 380.0 + 50 = 430.0, shown on the wallet screen
        // it opens.
        clickInRow(cards, R.id.article_listview, "50元现金券", R.id.tv_get);
        waitForToast("操作成功");
        assertShows(next(cards, BankListActivity.class), "430.0");
        click(main, R.id.ll_coupons_new);
        CouponsListActivity coupons = next(main, CouponsListActivity.class);
        View list = coupons.getWindow().getDecorView();
        assertRows(list, R.id.article_listview, "图文问诊优惠券", "随时问优惠券", "通用优惠券");
        // A consultation coupon's button leads to the doctor list.
        clickInRow(list, R.id.article_listview, "图文问诊优惠券", R.id.tv_go);
        next(coupons, AskDoctorListActivity.class);
    }

    /** An amount left out or beyond the balance; the stand-in refuses a recharge of nothing; an expired session. */
    @Test
    public void withdrawalsAndRechargesNeedAnAmount() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_bank);
        BankListActivity bank = next(main, BankListActivity.class);
        clickText(bank.getWindow().getDecorView(), "提现");
        CashActivity cash = next(bank, CashActivity.class);
        assertShows(cash, "500.0");
        // An empty amount is refused with an immediate toast.
        click(cash, R.id.tv_pay);
        assertEquals("请输入提现金额", toast());
        type(cash, R.id.ed_money, "500.5");
        click(cash, R.id.tv_pay);
        // 500.5 exceeds the 500.0 balance by 0.5 and is refused.
        assertEquals("提现金额不能大于余额", toast());
        // A lone "." counts as no amount.
        type(cash, R.id.ed_money, ".");
        click(cash, R.id.tv_pay);
        assertEquals("请输入提现金额", toast());

        clickText(bank.getWindow().getDecorView(), "充值");
        PayWalletActivity recharge = next(bank, PayWalletActivity.class);
        // With neither a preset nor a typed amount the recharge is refused.
        click(recharge, R.id.tv_pay);
        waitForToast("请选择充值金额");
        click(recharge, R.id.tv_num_06);
        // A typed 0 overrides the chosen preset and is refused the same way.
        type(recharge, R.id.ed_money, "0");
        click(recharge, R.id.tv_pay);
        assertEquals("请选择充值金额", toast());
        // Still the five seeded records, so neither refused recharge reached the store.
        assertEquals(5, mBackend.store().all("walletRecords").size());

        // With a bad token the backend call fails; the withdrawal screen toasts and starts the
        // login screen through the application.
        LoginInfoCache.getInstance().setToken("expired");
        type(cash, R.id.ed_money, "100");
        click(cash, R.id.tv_pay);
        waitForToast("您的登录信息已失效，请重新登录");
        assertEquals(LoginMainActivity.class.getName(), shadowOf(cash.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The failed withdrawal left the balance at 500.0.
        assertEquals(500.0, balance(), 0);
    }

    /** Loading more on the withdrawals tab adds withdrawals, not payments. */
    @Test
    public void loadingMoreKeepsTheTabsRecords() {
        // Twelve withdrawals a day apart, the price matching the day, are more than one page of
        // ten.
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("userId", 1001);
            record.addProperty("kind", "CASH");
            record.addProperty("price", i);
            record.addProperty("createdTime", String.format("2024-07-%02d 09:00:00", i));
            record.addProperty("status", 1);
            mBackend.store().add("walletRecords", record);
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_bank);
        BankListActivity bank = next(main, BankListActivity.class);
        View screen = bank.getWindow().getDecorView();
        clickText(screen, "提现记录");
        waitFor("a page", () -> rows(screen, R.id.article_listview).size() == 10);
        // onLoadMore is called directly to fetch the next page for the selected tab.
        bank.onLoadMore();
        waitFor("the next page", () -> rows(screen, R.id.article_listview).size() == 12);
        assertTrue(rows(screen, R.id.article_listview).stream().allMatch(row -> row.startsWith("提现 |")));
        // The last row is the earliest-dated record, price 1.
        assertTrue(rows(screen, R.id.article_listview).get(11).contains("-¥1.0"));
    }

    /**
     * A consultation's payment (PaymentOrderActivity) picks one of my coupons and claims a promotion
     * as its coupon: the screens answer with what it reads (the coupon's id, name and price); a
     * promotion is claimed once.
     */
    @Test
    public void aConsultationsCouponsArePickedAndClaimed() {
        MainActivity main = logIn(PHONE, PASSWORD);
        SearchCouponsListActivity.launch(main, 3, 301L, null, true);
        SearchCouponsListActivity search = next(main, SearchCouponsListActivity.class);
        View list = search.getWindow().getDecorView();
        // Two of the three coupons listed under My coupons are offered here.
        assertRows(list, R.id.article_listview, "图文问诊优惠券", "通用优惠券");
        clickInRow(list, R.id.article_listview, "通用优惠券", R.id.tv_go);
        // Picking a coupon returns the chosen CouponListBean under POST_KY; 603 is its id.
        assertEquals(603, ((CouponListBean) result(search).getSerializableExtra("POST_KY")).getId().longValue());

        MkCouponListActivity.launch(main, true);
        MkCouponListActivity promotions = next(main, MkCouponListActivity.class);
        list = promotions.getWindow().getDecorView();
        assertRows(list, R.id.article_listview, "¥15.0 | 新人问诊礼券 | 图文问诊可用 | 到期时间:2030-12-31 | 领取", "随时问体验券");
        clickInRow(list, R.id.article_listview, "新人问诊礼券", R.id.tv_get);
        // Claiming finishes the screen once the store holds the new coupon.
        waitFor("the claim", promotions::isFinishing);
        AddMkCouponCardBean claimed = (AddMkCouponCardBean) result(promotions).getSerializableExtra("POST_MK");
        JsonObject coupon = last("userCoupons");
        // The returned bean carries the new userCoupons record's id, not the promotion's.
        assertEquals(coupon.get("id").getAsLong(), claimed.getId().longValue());
        assertEquals("新人问诊礼券", claimed.getName());
        assertEquals(15.0, claimed.getPromotionPrice(), 0);
        assertEquals(3, coupon.get("type").getAsInt());

        MkCouponListActivity.launch(main, true);
        MkCouponListActivity again = next(main, MkCouponListActivity.class);
        list = again.getWindow().getDecorView();
        // Once claimed, the row drops its price and shows 已领取.
        assertRows(list, R.id.article_listview, "新人问诊礼券 | 图文问诊可用 | 到期时间:2030-12-31 | 已领取", "随时问体验券");
        clickInRow(list, R.id.article_listview, "新人问诊礼券", R.id.tv_get);
        // A second claim is refused with a toast.
        waitForToast("您已领取过该优惠券");
    }

    /**
     * Fails the test unless the screen set RESULT_OK, then returns its result intent.
     */
    private static Intent result(Activity activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }
}
