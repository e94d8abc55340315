/*
 * Drives the ask screens against the backend store to check the cases away from the plain path.
 * Each test logs in and waits for MainFragment's ask state before tapping 解读报告. That state picks
 * the screen that opens: the doctor list when nothing is asked, the chat when one ask is going on,
 * the history when only ended ones exist. Orders made by ask(days) are edited in the store between
 * steps, so the next fetch by the app sees the change.
 */
package com.melbelia.lighthouse.ask;

import android.view.View;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.Ask.PayAskActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the asks rest on: the doctors' filters, an ended period, an ask that ended meanwhile, an expired log-in. */
public class AskRulesTest extends AskTestCase {

    @Test
    public void theDiseaseTabsThePickerAndTheSearchFilterTheDoctors() throws Exception {
        // enter() waits for ask state 0, so 解读报告 opens the doctor list, where 张明远 is the only
        // doctor expected.
        AskListActivity list = next(enter(), AskListActivity.class);
        assertRows(list, R.id.article_listview, "张明远");
        tab(list, "乳腺癌");
        // An empty assertRows expects no rows: the breast-cancer tab filters 张明远 out, and the
        // no-data view shows in place of the list.
        assertRows(list, R.id.article_listview);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_no_data).getVisibility());
        tab(list, "肺癌");
        assertRows(list, R.id.article_listview, "张明远");
        // A search text the seeded name does not contain leaves no rows; delete_search clears it,
        // which brings back the unfiltered list and hides the no-data view.
        type(list, R.id.search_edittext, "李");
        assertRows(list, R.id.article_listview);
        click(list, R.id.delete_search);
        assertRows(list, R.id.article_listview, "张明远");
        assertEquals(View.GONE, list.findViewById(R.id.ll_no_data).getVisibility());

        // The picker of all the diseases, the chosen one marked.
        click(list, R.id.iv_view);
        // Picking 胃癌 in the popup empties the list; the picker closes by itself later, so its
        // closing is waited for rather than checked at once.
        clickText(popup().getContentView(), "胃癌");
        assertRows(list, R.id.article_listview);
        waitFor("the picker closed", () -> popup() == null);
    }

    @Test
    public void aSearchAfterLoadingMoreStartsAtTheFirstPage() throws Exception {
        // Ten copies of the seeded doctor, each without an id so the store gives it a new one,
        // make eleven doctors: one more than the first page of ten.
        for (int i = 1; i <= 10; i++) {
            JsonObject doctor = mBackend.store().get("doctors", DOCTOR).deepCopy();
            doctor.remove("id");
            doctor.addProperty("name", "医生" + i);
            mBackend.store().add("doctors", doctor);
        }
        AskListActivity list = next(enter(), AskListActivity.class);
        waitFor("the first page", () -> rows(list, R.id.article_listview).size() == 10);
        ((XListView.IXListViewListener) list).onLoadMore();
        waitFor("the next page", () -> rows(list, R.id.article_listview).size() == 11);
        // A search after two pages must reload from the first page: only 张明远 contains 张, so any
        // row left from the added page would fail the assert.
        type(list, R.id.search_edittext, "张");
        assertRows(list, R.id.article_listview, "张明远");
    }

    @Test
    public void anEndedPeriodBlocksTheChatUntilRenewed() throws Exception {
        // ask(-1) ends the period a day ago, so the home page reports state 2 and 解读报告 opens the
        // history rather than the doctor list.
        ask(-1);
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 2);
        AskListHositoryActivity history = next(main, AskListHositoryActivity.class);
        tapRow(history, R.id.article_listview, "张明远");
        ChatAskActivity chat = next(history, ChatAskActivity.class);
        // For an ended period the chat shows one row holding the renew and change-doctor actions,
        // and no messages.
        assertRows(chat, R.id.listview, "该医生的服务周期已到期 | 续费 | 换医生");
        type(chat, R.id.input_edit_text, "还在吗？");
        click(chat, R.id.send_msg_button);
        // The send button and the more button give the same toast; the more panel stays hidden and
        // nothing reaches askMessages.
        waitForToast("该医生的服务周期已到期，请续费");
        click(chat, R.id.send_more_button);
        waitForToast("该医生的服务周期已到期，请续费");
        assertEquals(View.GONE, chat.findViewById(R.id.send_more_layout).getVisibility());
        assertNull(mBackend.store().find("askMessages", "content", "还在吗？"));

        // shownRow scrolls to the row before its buttons are clicked; 续费 opens payment for the
        // same doctor id, and 换医生 opens the doctor list.
        shownRow(chat, R.id.listview, "续费").findViewById(R.id.tv_pay).performClick();
        assertEquals(DOCTOR, next(chat, PayAskActivity.class).getIntent().getLongExtra("id", 0));
        shownRow(chat, R.id.listview, "换医生").findViewById(R.id.tv_change).performClick();
        next(chat, AskListActivity.class);
    }

    @Test
    public void anAskThatEndedMeanwhileOrAnExpiredLogIn() throws Exception {
        // The home page counts the ask as going on (state 1), then endTime is moved into the past
        // before the chat loads, so the chat finds no ask and stays empty.
        JsonObject order = ask(20);
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 1);
        order.addProperty("endTime", "2020-01-01 00:00:00");
        ChatAskActivity chat = next(main, ChatAskActivity.class);
        waitForToast("暂无进行中的随时问");
        assertRows(chat, R.id.listview);

        // The stand-in no longer knows the token the app holds: it answers 511.
        order.addProperty("endTime", "2030-01-01 00:00:00");
        // A future endTime and finished false make the ask current again, and the reply gives the
        // chat a row to check.
        order.addProperty("finished", false);
        reply(order.get("id").getAsLong(), "您好，请讲");
        MainActivity home = launch(MainActivity.class);
        readingReport(home, 1);
        ChatAskActivity again = next(home, ChatAskActivity.class);
        assertRows(again, R.id.listview, "您好，请讲");
        // After the cached token is overwritten, the send's request fails; the app must start
        // LoginMainActivity, and the message must not be stored.
        LoginInfoCache.getInstance().setToken("expired");
        type(again, R.id.input_edit_text, "您好");
        click(again, R.id.send_msg_button);
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity below
        // can still read it.
        waitFor("the log-in", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(LoginMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(mBackend.store().find("askMessages", "content", "您好"));
    }

    /** Logs in and taps 解读报告 with nothing asked yet. */
    private static MainActivity enter() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 0);
        return main;
    }

    /** Taps the disease tab of the name. */
    private static void tab(AskListActivity list, String name) {
        // assertShows fails first if the name is not on screen; own then looks only in the tab bar
        // ll_view, outside any list, so a row with the same text can't take the click.
        assertShows(list, name);
        clickText(own(list, R.id.ll_view), name);
    }

}
