/*
 * Drives the order screens reached from the Me tab under Robolectric and checks both what they
 * show and what the backend store records afterwards. The first test seeds two ask orders with the
 * ask helper, removes a finished one and a finished consultation, and pays an unpaid drug order
 * from the wallet. It then rebuilds the orders screen that the payment starts, to check that the
 * screen survives recreation and that back returns to the Me tab. The other tests pay an order to
 * its own address and take a drug order's detail actions: receipt, cancel with refund, and a
 * WeChat attempt that changes nothing. Steps wait for a toast or a condition before asserting,
 * because the screens answer asynchronously.
 */
package com.melbelia.lighthouse.mall;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Mall.MallOrderDetailActivity;
import com.melbelia.lighthouse.activity.Mall.MallPayActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders from the Me tab: asks, consultations and drug orders; removing an order that is
 * over, paying an unpaid one from the wallet; a drug order's detail (receipt, cancelling, paying).
 */
public class OrdersTest extends MallCase {

    @Test
    public void ordersAreRemovedAndPaid() {
        // The finished ask's stored object is kept so its removed flag can be read after deletion.
        // The unpaid ask is dated later, and the asserted rows show it listed first.
        JsonObject finished = ask(302, "PAID", true, "2024-06-14 10:00:00");
        ask(301, "NOT_PAY", false, "2024-06-15 10:00:00");
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_my_order);
        MyOrderListNewActivity orders = next(main, MyOrderListNewActivity.class);
        View screen = orders.getWindow().getDecorView();
        // Pages are indexed 0, 1 and 2 for asks, consultations and drug orders, matching the tabs
        // the later clickText calls select.
        View asks = page(orders, 0);
        assertRows(asks, R.id.list_community, "张明远 | 主任医师 | 肿瘤内科 | 京华肿瘤医院 | 订单日期：2024-06-15 10:00:00 | 待支付",
                "李静 | 副主任医师 | 乳腺外科 | 申江医院 | 订单日期：2024-06-14 10:00:00 | 已完成");
        // Deleting goes through a popup, where tv_cancel is the button that goes ahead. The list
        // is re-read only after the 操作成功 toast.
        clickInRow(asks, R.id.list_community, "李静", R.id.iv_del);
        clickInPopup(R.id.tv_cancel);
        waitForToast("操作成功");
        assertRows(asks, R.id.list_community, "张明远");
        assertTrue(finished.get("removed").getAsBoolean());

        // Consultations: one that is over goes, one in progress stays.
        clickText(screen, "图文问诊");
        View consultations = page(orders, 1);
        assertRows(consultations, R.id.list_community, "王建国", "李静", "张明远");
        // 张明远's consultation is still in progress, so its delete is refused with a toast and the
        // row stays; 王建国's goes.
        clickInRow(consultations, R.id.list_community, "张明远", R.id.iv_del);
        clickInPopup(R.id.tv_cancel);
        waitForToast("订单进行中，不可删除");
        clickInRow(consultations, R.id.list_community, "王建国", R.id.iv_del);
        clickInPopup(R.id.tv_cancel);
        waitForToast("操作成功");
        assertRows(consultations, R.id.list_community, "李静", "张明远");

        // An unpaid drug order is paid from the wallet.
        clickText(screen, "用药订单");
        View drugs = page(orders, 2);
        tapRow(drugs, R.id.list_community, "待支付 | 维生素B6片 | 共2件");
        MallPayActivity pay = next(orders, MallPayActivity.class);
        // The wallet is chosen only once the bottom total has loaded to 33.60, which includes the
        // freight.
        waitFor("the freight", () -> "33.60".equals(text(pay, R.id.tv_money_bottom)));
        // iv_money selects the wallet and rl_pay submits. Success is detected by the pay screen
        // starting another activity.
        click(pay, R.id.iv_money);
        click(pay, R.id.rl_pay);
        waitFor("the orders", () -> started(pay) != null);
        assertEquals("已支付", mBackend.store().get("drugOrders", 8301).get("status").getAsString());
        assertEquals(466.4, balance(), 0);

        // The orders the payment leads to stay put when the phone turns; back leaves them for the Me tab.
        Intent toOrders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyOrderListNewActivity.class.getName(), toOrders.getComponent().getClassName());
        ActivityController<MyOrderListNewActivity> paid = Robolectric.buildActivity(MyOrderListNewActivity.class, toOrders).setup();
        settle();
        // After recreation, nothing may have been started: the recreated screen neither pays again
        // nor navigates.
        paid.recreate();
        settle();
        assertNull(started(paid.get()));
        // Back must start MainActivity with tabIndex 3, which this test takes as the Me tab, and
        // finish this screen.
        paid.get().onBackPressed();
        Intent back = started(paid.get());
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(3, back.getIntExtra("tabIndex", 0));
        assertTrue(paid.get().isFinishing());
    }

    /** An unpaid order that keeps its own address (not the default one) is shown and paid to it. */
    @Test
    public void anUnpaidOrderIsPaidToItsOwnAddress() {
        // Adds an address for user 1001 that is not the default (first is false). The store
        // assigns its id, which the order then references.
        JsonObject office = mBackend.store().add("addresses", JsonParser.parseString("{\"userId\":1001,\"name\":\"刘海\","
                + "\"phone\":\"13800000001\",\"province\":\"上海市\",\"city\":\"上海市\",\"area\":\"浦东新区\",\"address\":\"世纪大道1号\",\"first\":false}").getAsJsonObject());
        JsonObject order = mBackend.store().get("drugOrders", 8301);
        order.add("receiveId", office.get("id"));
        // Copies each address field into the order's receive-prefixed field; for example, Name
        // reads the address's name into receiveName.
        for (String field : new String[]{"Name", "Phone", "Province", "City", "Area"}) {
            order.add("receive" + field, office.get(field.toLowerCase()));
        }
        order.add("address", office.get("address"));
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_my_order);
        MyOrderListNewActivity orders = next(main, MyOrderListNewActivity.class);
        clickText(orders.getWindow().getDecorView(), "用药订单");
        tapRow(page(orders, 2), R.id.list_community, "待支付");
        MallPayActivity pay = next(orders, MallPayActivity.class);
        // The pay screen joins the order's own province, city, area and street rather than showing
        // the default address.
        assertEquals("上海市上海市浦东新区世纪大道1号", text(pay, R.id.tv_address));
        click(pay, R.id.iv_money);
        click(pay, R.id.rl_pay);
        // The order object obtained from the store is polled here, so the payment must update that
        // object in place; receiveId must still point at the office address.
        waitFor("the payment", () -> "已支付".equals(order.get("status").getAsString()));
        assertEquals(office.get("id"), order.get("receiveId"));
    }

    /** A drug order's detail: the parcel received, a paid order (not paid twice) cancelled and refunded, an unpaid one paid through WeChat. */
    @Test
    public void aDrugOrdersDetailTakesItsActions() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_my_order);
        MyOrderListNewActivity orders = next(main, MyOrderListNewActivity.class);
        clickText(orders.getWindow().getDecorView(), "用药订单");
        View drugs = page(orders, 2);

        // Each drug order is found by its status text: 快递运输中 is order 8302, 已支付 is 8303 and 待审核 is
        // 8304, as the store checks below show.
        tapRow(drugs, R.id.list_community, "快递运输中");
        MallOrderDetailActivity delivered = next(orders, MallOrderDetailActivity.class);
        assertShows(delivered, "SF1300000000001");
        assertShows(delivered, "￥44.50");
        assertFalse(shown(delivered).contains("取消订单"));
        click(delivered, R.id.rl_check);
        // Confirming receipt in the popup closes the detail screen and marks order 8302 as 已签收.
        clickInPopup(R.id.tv_dialog_affirm);
        waitForToast("操作成功");
        assertTrue(delivered.isFinishing());
        assertEquals("已签收", mBackend.store().get("drugOrders", 8302).get("status").getAsString());

        tapRow(drugs, R.id.list_community, "已支付");
        MallOrderDetailActivity paid = next(orders, MallOrderDetailActivity.class);
        assertShows(paid, "取消订单");
        // Paying an order that is already paid is refused with a toast. Cancelling it then refunds
        // the wallet to 609.5 and appends a REFUND record.
        click(paid, R.id.rl_topay);
        waitForToast("订单状态已变更，无需支付");
        click(paid, R.id.rl_del);
        waitForToast("操作成功");
        assertEquals("已取消", mBackend.store().get("drugOrders", 8303).get("status").getAsString());
        assertEquals(609.5, balance(), 0);
        assertEquals("REFUND", last("walletRecords").get("kind").getAsString());

        // WeChat leaves an unpaid order as it was.
        tapRow(drugs, R.id.list_community, "待审核");
        MallOrderDetailActivity reviewed = next(orders, MallOrderDetailActivity.class);
        assertShows(reviewed, "吉非替尼片");
        // settle() lets the payment attempt finish before the order status and the balance are
        // read.
        click(reviewed, R.id.rl_topay);
        settle();
        assertEquals("待审核", mBackend.store().get("drugOrders", 8304).get("status").getAsString());
        assertEquals(609.5, balance(), 0);
    }

    /**
     * Adds an ask order for user 1001 and returns the stored object, so callers can later read
     * fields the app changes, such as removed.
     */
    private JsonObject ask(long doctorId, String status, boolean finished, String time) {
        JsonObject ask = new JsonObject();
        ask.addProperty("userId", 1001);
        ask.addProperty("doctorId", doctorId);
        ask.addProperty("orderStatus", status);
        ask.addProperty("finished", finished);
        ask.addProperty("orderTime", time);
        return mBackend.store().add("askOrders", ask);
    }
}
