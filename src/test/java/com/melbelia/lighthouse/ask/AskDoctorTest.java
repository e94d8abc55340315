package com.melbelia.lighthouse.ask;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.Ask.PayAskActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * From the home page's 解读报告 to the doctors who take any-time asks, a month of one paid
 * from the wallet with the coupon that fits, the chat with the doctor, and the asks' history.
 */
public class AskDoctorTest extends AskTestCase {

    /**
     * With nothing asked yet, 解读报告 opens the doctors; once an ask is paid, it opens that ask's
     * chat instead.
     */
    @Test
    public void askADoctorAnyTime() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 0);
        AskListActivity list = next(main, AskListActivity.class);
        assertRows(list, R.id.article_listview, "张明远 | 主任医师 | 肿瘤内科 | 京华肿瘤医院");
        assertShows(list, "全部 | 肺癌 | 乳腺癌");

        tapRow(list, R.id.article_listview, "张明远");
        PayAskActivity pay = next(list, PayAskActivity.class);
        assertShows(pay, "包月 | ¥199.0 | （原价：¥300.0）");
        assertShows(pay, "包年 | ¥2000.0");
        assertShows(pay, "包天 | ¥30.0 | （原价：¥50.0）");
        // The ask's coupon comes first; the general one is the other choice.
        assertShows(pay, "优惠券 | 随时问优惠券 | -￥10 | 更多优惠券");
        // Worked: the month's ¥199.0 less the ask coupon's ¥10 is 189. The wallet's 500 less 189
        // leaves 311, and that coupon, 602, is marked used.
        ChatAskActivity chat = payFromWallet(pay);
        assertTrue(pay.isFinishing());
        JsonObject order = last("askOrders");
        assertEquals("PAID", order.get("orderStatus").getAsString());
        assertEquals(189.0, order.get("price").getAsDouble(), 0);
        assertEquals(311.0, mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble(), 0);
        assertTrue(mBackend.store().get("userCoupons", 602).get("used").getAsBoolean());

        // The chat: a question, the doctor's answer.
        type(chat, R.id.input_edit_text, "化疗后总是乏力，饮食上要注意什么？");
        click(chat, R.id.send_msg_button);
        assertRows(chat, R.id.listview, "灯塔患友 | 化疗后总是乏力，饮食上要注意什么？");
        // The question goes to the doctor's chat user, DOCTOR_USER, not to the doctor's own id.
        assertEquals(2301, mBackend.store().find("askMessages", "orderId", order.get("id")).get("toUserId").getAsLong());
        reply(order.get("id").getAsLong(), "多吃高蛋白食物，少量多餐。");
        assertRows(chat, R.id.listview, "化疗后总是乏力", "张明远 | 多吃高蛋白食物，少量多餐。");

        // The ask goes on: 解读报告 now opens its chat.
        MainActivity again = launch(MainActivity.class);
        readingReport(again, 1);
        ChatAskActivity current = next(again, ChatAskActivity.class);
        assertRows(current, R.id.listview, "化疗后总是乏力", "多吃高蛋白食物");

        // 切换医生: the doctors asked, each opening its chat.
        clickInBar(current, R.id.title_right_text_btn);
        AskListHositoryActivity history = next(current, AskListHositoryActivity.class);
        assertRows(history, R.id.article_listview, "张明远 | 主任医师 | 肿瘤内科 | 京华肿瘤医院");
        tapRow(history, R.id.article_listview, "张明远");
        ChatAskActivity asked = next(history, ChatAskActivity.class);
        assertEquals(order.get("id").getAsLong(), asked.getIntent().getLongExtra("orderId", 0));
        assertRows(asked, R.id.listview, "化疗后总是乏力", "多吃高蛋白食物");
        // The history screen is still there under the chat, and its tv_ask_data leads back to all
        // the doctors.
        click(history, R.id.tv_ask_data);
        next(history, AskListActivity.class);
    }
}
