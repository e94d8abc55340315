/*
 * Walks the pharmacy mall screen by screen with taps and typing, then checks both what the screens
 * show and the records left in the backend's store, such as cartItems, drugOrders and addresses.
 * Each test logs in first and moves from one started activity to the next with next(). A screen
 * opened for a result gets that result handed back by hand through Robolectric shadows. The
 * amounts and ids asserted come from the store's seed: a wallet of 500.0 for user 1001 and a
 * default Beijing address with id 8401.
 */
package com.melbelia.lighthouse.mall;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Mall.AddMyShippingAddressActivity;
import com.melbelia.lighthouse.activity.Mall.AddPrescriptionActivity;
import com.melbelia.lighthouse.activity.Mall.MallActivity;
import com.melbelia.lighthouse.activity.Mall.MallDetailActivity;
import com.melbelia.lighthouse.activity.Mall.MallPayActivity;
import com.melbelia.lighthouse.activity.Mall.MyShippingAddressActivity;
import com.melbelia.lighthouse.activity.Me.MyOrderListNewActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pharmacy mall from the home page: drug types, the list and the cart, an order paid
 * from the wallet; a drug's page, the prescription, shipping addresses with their regions.
 */
public class MallTest extends MallCase {

    @Test
    public void drugsFromTheCartArePaidFromTheWallet() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_mall);
        MallActivity mall = next(main, MallActivity.class);
        View screen = mall.getWindow().getDecorView();
        // The first drug type's list shows on opening; tapping another type's tab replaces the
        // rows, so each assertRows checks one type.
        assertRows(screen, R.id.article_listview, "吉非替尼片", "甲磺酸奥希替尼片");
        clickText(screen, "辅助用药");
        assertRows(screen, R.id.article_listview, "维生素B6片", "昂丹司琼口腔崩解片");
        // settle() after each add lets the cart update before the next tap; the two taps on the
        // amino acids make two boxes.
        clickInRow(screen, R.id.article_listview, "维生素B6片", R.id.iv_jia);
        settle();
        clickText(screen, "营养保健");
        assertRows(screen, R.id.article_listview, "复方氨基酸胶囊", "乳清蛋白粉", "营养品满100减20券");
        clickInRow(screen, R.id.article_listview, "复方氨基酸胶囊", R.id.iv_jia);
        settle();
        clickInRow(screen, R.id.article_listview, "复方氨基酸胶囊", R.id.iv_jia);
        // The count is waited for because the cart updates through backend calls. Worked totals:
        // three items come to 85.80; after the changes below, one box of amino acids alone is
        // 36.50, so two are 73.00 and the vitamins 12.80.
        waitFor("the cart", () -> "3".equals(text(mall, R.id.tv_num)));
        assertEquals("85.80", text(mall, R.id.tv_money_bottom));

        // In the cart: one less of the amino acids, the vitamins taken out.
        click(mall, R.id.rl_money);
        // The cart opens as a popup, so its rows are looked up in the popup's content view rather
        // than the activity.
        View cart = popup().getContentView();
        assertRows(cart, R.id.listview, "维生素B6片", "复方氨基酸胶囊");
        clickInRow(cart, R.id.listview, "复方氨基酸胶囊", R.id.iv_jian_car);
        settle();
        clickInRow(cart, R.id.listview, "维生素B6片", R.id.iv_jian_car);
        // Minus on a drug with one item removes its row instead of leaving a zero.
        assertRows(cart, R.id.listview, "复方氨基酸胶囊");
        waitFor("the cart changed", () -> "36.50".equals(text(mall, R.id.tv_money_bottom)));
        // The store must match the screen: one cart item left, with number 1.
        assertEquals(1, mBackend.store().all("cartItems").size());
        assertEquals(1, last("cartItems").get("number").getAsInt());

        // Checkout: the default address, and a freight to Beijing as the order is under 99.
        clickInPopup(R.id.view_pay);
        // started(mall) stays null until checkout is launched, so the wait covers the backend
        // round trip before next() can find it.
        waitFor("checkout", () -> started(mall) != null);
        MallPayActivity pay = next(mall, MallPayActivity.class);
        assertShows(pay, "北京市北京市朝阳区建国路88号");
        // 44.50 is the 36.50 of goods plus 8.00 freight.
        assertEquals("44.50", text(pay, R.id.tv_money_bottom));
        // Opening checkout already empties the store's cart, before anything is paid.
        assertTrue(mBackend.store().all("cartItems").isEmpty());
        // iv_money picks the wallet, so rl_pay pays from the balance.
        click(pay, R.id.iv_money);
        click(pay, R.id.rl_pay);
        waitFor("the orders", () -> started(pay) != null);
        MyOrderListNewActivity orders = next(pay, MyOrderListNewActivity.class);
        ViewPager pager = orders.findViewById(R.id.main_view_pager);
        // After paying, the order list opens on the page at index 2, which holds the paid order.
        assertEquals(2, pager.getCurrentItem());
        JsonObject order = last("drugOrders");
        // The row is read from that page's fragment view; its text begins with the order's
        // createdTime from the store, so the match does not depend on the clock.
        waitFor("the order", () -> rows(page(orders, 2), R.id.list_community).toString().startsWith("[" + order.get("createdTime").getAsString() + " | 已支付 | 复方氨基酸胶囊 | 共1件 | 合计： | ¥44.50"));
        assertEquals("已支付", order.get("status").getAsString());
        // The order records the default address 8401 that checkout showed.
        assertEquals(8401, order.get("receiveId").getAsLong());
        // 500.0 - 44.50 = 455.5 left in the wallet.
        assertEquals(455.5, balance(), 0);
    }

    /** A drug's page: collecting it, the cart, and a prescription drug that needs its prescription. */
    @Test
    public void aPrescriptionDrugsOrderNeedsItsPrescription() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_mall);
        MallActivity mall = next(main, MallActivity.class);
        // Tapping the image in the row opens the drug's page rather than adding it to the cart.
        clickInRow(mall, R.id.article_listview, "吉非替尼片", R.id.iv_image);
        MallDetailActivity detail = next(mall, MallDetailActivity.class);
        assertShows(detail, "吉非替尼片");
        assertShows(detail, "加入购物车");
        click(detail, R.id.title_right_btn2);
        // The collect is checked in the store, waiting until a record for content 8201 appears.
        waitFor("the collect", () -> mBackend.store().find("collects", "contentId", 8201) != null);
        click(detail, R.id.rl_no_add);
        // One tap on add puts one box in the cart, totalling 547.00.
        waitFor("the cart", () -> "547.00".equals(text(detail, R.id.tv_money_bottom)));
        assertEquals("1", text(detail, R.id.tv_count));

        click(detail, R.id.rl_pay);
        waitFor("checkout", () -> started(detail) != null);
        MallPayActivity pay = next(detail, MallPayActivity.class);
        assertShows(pay, "订单含处方药，请填写处方信息");
        click(pay, R.id.rl_pay);
        // waitForToast is used where the toast follows a backend call; toast() is read at once
        // where the screen checks its own fields, as in the steps below.
        waitForToast("请先填写处方信息");

        click(pay, R.id.rl_prescription);
        AddPrescriptionActivity prescription = next(pay, AddPrescriptionActivity.class);
        click(prescription, R.id.tv_add);
        // Each tap on add checks one field and stops at the first gap: first the name, then the
        // box to tick.
        assertEquals("请输入姓名", toast());
        type(prescription, R.id.tv_name, "刘海");
        type(prescription, R.id.et_disease, "肺腺癌");
        click(prescription, R.id.tv_add);
        assertEquals("请勾选", toast());
        click(prescription, R.id.iv_check);
        click(prescription, R.id.tv_add);
        waitFor("the prescription", prescription::isFinishing);
        // Robolectric does not deliver an activity's result back to the one that started it, so
        // the prescription's result code and intent are passed to the pay screen along with the
        // intent it started for result.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                shadowOf(prescription).getResultCode(), shadowOf(prescription).getResultIntent());
        assertShows(pay, "去修改处方信息");

        // WeChat can't pay here: the order keeps its prescription and address, unpaid.
        click(pay, R.id.rl_pay);
        JsonObject order = last("drugOrders");
        // order was fetched before the tap, so the wait passes only once that stored object itself
        // gains receiveId when the order is submitted.
        waitFor("the order", () -> order.has("receiveId"));
        assertEquals("待支付", order.get("status").getAsString());
        assertEquals("肺腺癌", order.get("disease").getAsString());
        // Status 待支付 and an unchanged 500.0 wallet show nothing was paid.
        assertEquals(500.0, balance(), 0);
    }

    /** Without an address the pay screen adds one, with its region from the picker; a region the shop doesn't deliver to. */
    @Test
    public void thePayScreenAddsAnAddressWithItsRegion() {
        // Removing the only address leaves the user with none, so checkout offers to add one.
        mBackend.store().remove("addresses", mBackend.store().get("addresses", 8401));
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_mall);
        MallActivity mall = next(main, MallActivity.class);
        View screen = mall.getWindow().getDecorView();
        clickText(screen, "自营促销");
        clickInRow(screen, R.id.article_listview, "昂丹司琼口腔崩解片", R.id.rl_jianmin);
        waitFor("checkout", () -> started(mall) != null);
        MallPayActivity pay = next(mall, MallPayActivity.class);
        assertShows(pay, "+ 添加收货地址");
        click(pay, R.id.rl_pay);
        // Paying without an address is refused at once, with no wait.
        assertEquals("请选择收货地址", toast());

        click(pay, R.id.ll_add_address);
        AddMyShippingAddressActivity add = next(pay, AddMyShippingAddressActivity.class);
        type(add, R.id.tv_name, "王芳");
        type(add, R.id.tv_phone, "13800000002");
        click(add, R.id.tv_conform);
        // Name and phone are filled, so the region is the first missing field.
        assertEquals("请选择地区", toast());
        click(add, R.id.rl_address);
        View picker = popup().getContentView();
        clickText(picker, "浙江省");
        // The picker loads each level after the one above is chosen, so cities and then districts
        // are waited for before they can be tapped.
        waitFor("the cities", () -> shown(picker).contains("杭州市"));
        clickText(picker, "杭州市");
        waitFor("the districts", () -> shown(picker).contains("西湖区"));
        clickText(picker, "西湖区");
        // Province, city and district are joined with no separator into one label.
        assertEquals("浙江省杭州市西湖区", text(add, R.id.tv_place));
        click(add, R.id.tv_conform);
        assertEquals("请输入详细地址", toast());
        type(add, R.id.et_info, "文三路100号");
        click(add, R.id.tv_conform);
        waitFor("the address", add::isFinishing);
        assertEquals("西湖区", last("addresses").get("area").getAsString());

        // The new address reaches checkout only through this hand-delivered result, as with the
        // prescription.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertShows(pay, "王芳");
        // Checkout checks the returned region and toasts that it is not delivered to; settle()
        // lets that finish before paying is tried.
        waitForToast("该地区暂不支持配送");
        settle();
        click(pay, R.id.rl_pay);
        waitForToast("该地区暂不支持配送");
        // Paying is refused with the same toast, so the order never gets a receiveId.
        assertFalse(last("drugOrders").has("receiveId"));
    }

    /** My addresses from the settings: one added as the default, one changed, one deleted. */
    @Test
    public void myAddressesAreAddedChangedAndDeleted() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_mall);
        MyShippingAddressActivity list = next(setting, MyShippingAddressActivity.class);
        View screen = list.getWindow().getDecorView();
        assertRows(screen, R.id.article_listview, "北京市北京市朝阳区建国路88号");

        click(list, R.id.tv_add_address);
        AddMyShippingAddressActivity add = next(list, AddMyShippingAddressActivity.class);
        type(add, R.id.tv_name, "王芳");
        type(add, R.id.tv_phone, "13800000002");
        click(add, R.id.rl_address);
        View picker = popup().getContentView();
        clickText(picker, "广东省");
        waitFor("the cities", () -> shown(picker).contains("深圳市"));
        clickText(picker, "深圳市");
        waitFor("the districts", () -> shown(picker).contains("南山区"));
        clickText(picker, "南山区");
        type(add, R.id.et_info, "科技园1号");
        // The switch makes the new address the default.
        click(add, R.id.switch_button_mo);
        click(add, R.id.tv_conform);
        waitFor("the address", add::isFinishing);
        // Making one address default clears first on the old default 8401.
        assertTrue(last("addresses").get("first").getAsBoolean());
        assertFalse(mBackend.store().get("addresses", 8401).get("first").getAsBoolean());

        // The list refreshes only on resume; the new default is listed first.
        resume(list);
        assertRows(screen, R.id.article_listview, "广东省深圳市南山区科技园1号", "北京市北京市朝阳区建国路88号");
        clickInRow(screen, R.id.article_listview, "建国路88号", R.id.rl_edt);
        AddMyShippingAddressActivity edit = next(list, AddMyShippingAddressActivity.class);
        // The edit screen fills its fields asynchronously, so the street is waited for before it
        // is overwritten.
        waitFor("the address", () -> "建国路88号".equals(text(edit, R.id.et_info)));
        type(edit, R.id.et_info, "建国路99号");
        click(edit, R.id.tv_conform);
        waitFor("the change", edit::isFinishing);
        assertEquals("建国路99号", mBackend.store().get("addresses", 8401).get("address").getAsString());

        // Rows match on part of their text; after the edit the street reads 建国路99号, so the shorter
        // text still finds it.
        clickInRow(screen, R.id.article_listview, "建国路", R.id.rl_edt);
        AddMyShippingAddressActivity delete = next(list, AddMyShippingAddressActivity.class);
        click(delete, R.id.tv_del);
        waitForToast("操作成功");
        assertNull(mBackend.store().get("addresses", 8401));
    }

    /**
     * Searching a type's drugs; drugs bought elsewhere: a coupon's page, the shop's mini program; a
     * self-run drug bought at once; clearing the cart.
     */
    @Test
    public void otherWaysToBuyAndClearingTheCart() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_mall);
        MallActivity mall = next(main, MallActivity.class);
        View screen = mall.getWindow().getDecorView();
        clickText(screen, "营养保健");
        settle();
        // Typing filters the current type's list; typing "" restores it, so the amino acids row
        // can be tapped next.
        type(mall, R.id.search_edittext, "蛋白");
        assertRows(screen, R.id.article_listview, "乳清蛋白粉");
        type(mall, R.id.search_edittext, "");
        clickInRow(screen, R.id.article_listview, "复方氨基酸胶囊", R.id.iv_jia);
        // This cart item is later used to show that buying at once leaves the cart alone.
        waitFor("the cart", () -> "1".equals(text(mall, R.id.tv_num)));

        // No WeChat here: the mini program opens nothing; a coupon's page is counted and opened.
        clickInRow(screen, R.id.article_listview, "乳清蛋白粉", R.id.rl_jianmin);
        settle();
        // Without WeChat the mini program row starts nothing.
        assertNull(started(mall));
        clickInRow(screen, R.id.article_listview, "营养品满100减20券", R.id.rl_jianmin);
        waitFor("the coupon's page", () -> started(mall) != null);
        // The coupon's row opens a web view with the coupon's URL, and the store logs one
        // outLinkClicks record.
        assertEquals("https://mall.example.com/coupon/8207", next(mall, WebViewActivity.class).getIntent().getStringExtra("url"));
        assertEquals(1, mBackend.store().all("outLinkClicks").size());

        clickText(screen, "自营促销");
        clickInRow(screen, R.id.article_listview, "昂丹司琼口腔崩解片", R.id.rl_jianmin);
        waitFor("checkout", () -> started(mall) != null);
        next(mall, MallPayActivity.class);
        // Buying at once creates an order whose first item carries shop 8205.
        assertEquals(8205, last("drugOrders").getAsJsonArray("items").get(0).getAsJsonObject().get("shopId").getAsLong());
        // The cart still holds only the amino acids.
        assertEquals(1, mBackend.store().all("cartItems").size());

        click(mall, R.id.rl_money);
        clickInPopup(R.id.tv_del);
        // Clearing empties the store's cart and hides the count badge.
        waitFor("the cart cleared", () -> mBackend.store().all("cartItems").isEmpty()
                && mall.findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }
}
