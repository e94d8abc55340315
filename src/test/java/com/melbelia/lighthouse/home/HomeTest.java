/*
 * Exercises the home screen after log-in, using data put straight into mBackend's store.
 * MainFragment's feed mixes a topic card, posts and Q&A items, and each row opens its own screen.
 * The banner, the followed user's posts, the tab pager, the health prompt and update popup, the
 * ask-history entry and the IM listener behind the message badge are checked in turn. Several
 * steps launch a fresh MainActivity so the screen reloads what the test just changed in the store.
 * items and opened read the list data and the screen that was started.
 */
package com.melbelia.lighthouse.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.AskListHositoryActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.entity.ListBeanX;
import com.melbelia.lighthouse.entity.ListMainBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen after log-in: its tabs, MainFragment's banner, feeds and message badge;
 * then the update check, the ask history and the IM listener it rests on.
 */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheFeedsAndOpensTheirRows() {
        // User 1001 follows user 1002. The follow is added before log-in so the home screen loads
        // it.
        JsonObject follow = new JsonObject();
        follow.addProperty("userId", 1001);
        follow.addProperty("followUserId", 1002);
        mBackend.store().add("follows", follow);
        MainActivity main = logIn(PHONE, PASSWORD);
        // The badge counts the user's unread messages: two are seeded, and the last test raises
        // the count to 3.
        assertEquals("2", text(main, R.id.tv_num));

        // The special topics' card, then the newest posts with a Q&A item after every two.
        XListView feed = main.findViewById(R.id.list_main);
        List<String> rows = new ArrayList<>();
        for (Object row : items(feed)) {
            ListMainBean bean = (ListMainBean) row;
            // A row with data shows its type and id. The topic card has no data, so its first
            // special item's title is shown instead.
            rows.add(bean.getContentType() + ":" + (bean.getData() == null ? bean.getSpecialItems().get(0).getTitle() : bean.getData().getId()));
        }
        assertEquals(Arrays.asList("2:化疗期间的饮食", "1:2006", "1:2004", "4:501", "1:2003", "1:2002", "3:502", "1:2001", "3:503", "3:504", "4:505"), rows);
        // Header count + 1 is the second row, post 2006; the first row is the topic card.
        feed.performItemClick(null, feed.getHeaderViewsCount() + 1, 0);
        assertEquals(2006L, opened(main, CommunityListActivity.class).getLongExtra("POST_ID_LONG", 0));
        // Header count + 6 is the seventh row, the Q&A item 502.
        feed.performItemClick(null, feed.getHeaderViewsCount() + 6, 0);
        assertEquals(502L, opened(main, AuthoritativeAnswersDetailActivity.class).getLongExtra("id", 0));

        // The banner without a link opens the doctors to ask, as nothing was asked yet.
        ViewPager banner = main.findViewById(R.id.adv_pager);
        // The single banner page has no link. With no ask order stored, clicking it opens the ask
        // doctor list.
        assertEquals(1, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        // The banner's click waits for a request to answer before it starts a screen.
        waitFor("the ask history", () -> started(main) != null);
        opened(main, AskListActivity.class);

        // The followed user's public posts, newest first.
        click(main, R.id.rl_text_header_02);
        XListView follows = main.findViewById(R.id.list_main_followposts);
        assertEquals(View.VISIBLE, follows.getVisibility());
        List<Long> posts = new ArrayList<>();
        for (Object row : items(follows)) {
            posts.add(((ListBeanX) row).getId());
        }
        // Only the followed user's public posts are listed, newest first.
        assertEquals(Arrays.asList(2006L, 2003L, 2001L), posts);
        follows.performItemClick(null, follows.getHeaderViewsCount(), 0);
        assertEquals(2006L, opened(main, CommunityListActivity.class).getLongExtra("POST_ID_LONG", 0));

        // Tab positions: rl_consult is page 2, rl_me is page 3, rl_seedoctor is page 0.
        ViewPager pages = main.findViewById(R.id.main_view_pager);
        click(main, R.id.rl_consult);
        assertEquals(2, pages.getCurrentItem());
        click(main, R.id.rl_me);
        assertEquals(3, pages.getCurrentItem());
        click(main, R.id.rl_seedoctor);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void healthPromptFirstThenAnUpdateOnlyForAnotherVersion() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The first popup after log-in is the health prompt.
        PopupWindow health = latestPopup();
        assertTrue(health.isShowing());
        health.getContentView().findViewById(R.id.iv_del).performClick();
        settle();
        // The stand-in's version is the app's own (1.0.0): nothing is offered.
        assertFalse(health.isShowing());
        // Closing it shows no further popup, because the stored version matches the app's.
        assertSame(health, latestPopup());

        JsonObject app = mBackend.store().find("apps", "os", "android");
        app.addProperty("version", "1.1.0");
        app.addProperty("description", "修复了已知问题");
        app.addProperty("packageUrl", "https://example.com/lighthouse-1.1.0.apk");
        // The health prompt was answered: the next start checks the version straight away.
        MainActivity again = launch(MainActivity.class);
        PopupWindow update = latestPopup();
        assertNotSame(health, update);
        assertTrue(update.isShowing());
        assertEquals("v1.1.0", text(update.getContentView(), R.id.tv_version));
        assertEquals("修复了已知问题", text(update.getContentView(), R.id.tv_content));
        // tv_next_main opens the package URL with ACTION_VIEW and closes the popup.
        update.getContentView().findViewById(R.id.tv_next_main).performClick();
        Intent download = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://example.com/lighthouse-1.1.0.apk", download.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void theAskHistoryPicksTheAskScreen() {
        // ll_reading_report picks its screen from the user's ask orders: with none, it opens
        // AskListActivity.
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_reading_report);
        opened(main, AskListActivity.class);

        JsonObject order = new JsonObject();
        order.addProperty("userId", 1001);
        order.addProperty("doctorId", 301);
        order.addProperty("orderStatus", "PAID");
        mBackend.store().add("askOrders", order);
        MainActivity asking = launch(MainActivity.class);
        click(asking, R.id.ll_reading_report);
        // A PAID order that is not finished opens the ask chat.
        opened(asking, ChatAskActivity.class);

        // The stored object is edited in place, so the next launch sees the order as finished and
        // opens the history.
        order.addProperty("finished", true);
        MainActivity asked = launch(MainActivity.class);
        click(asked, R.id.ll_reading_report);
        opened(asked, AskListHositoryActivity.class);
    }

    @Test
    public void anImMessageRefreshesTheBadgeAndReachesTheAskChat() throws Exception {
        MainActivity main = logIn(PHONE, PASSWORD);
        assertEquals("2", text(main, R.id.tv_num));
        List<String> asked = new ArrayList<>();
        // Collects the contents of the broadcasts the app sends on to the ask chat.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                asked.add(intent.getStringExtra("content"));
            }
        }, new IntentFilter("com.melbelia.lighthouse.ACTION_REFRESH_BROADCAST_ASK"));

        JsonObject message = new JsonObject();
        message.addProperty("userId", 1001);
        message.addProperty("msgType", "COMMENT");
        message.addProperty("isRead", false);
        mBackend.store().add("messages", message);
        // receive hands an IM message to the app's listener. The listener reloads the unread count
        // and passes the text on in the ask broadcast.
        receive(EMMessage.createTxtSendMessage("医生回复了您", "1001"));
        waitFor("the badge", () -> "3".equals(text(main, R.id.tv_num)));
        assertEquals(Arrays.asList("医生回复了您"), asked);

        // Nothing unread: the badge goes.
        for (JsonObject read : mBackend.store().where("messages", "userId", 1001)) {
            read.addProperty("isRead", true);
        }
        receive(EMMessage.createTxtSendMessage("好的", "1001"));
        // With no unread messages, the badge is hidden rather than showing 0.
        waitFor("no badge", () -> main.findViewById(R.id.tv_num).getVisibility() == View.GONE);
    }

    private static PopupWindow latestPopup() {
        // Robolectric's shadow application keeps the PopupWindow shown last.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The rows of a list, without its headers and footers. */
    static List<Object> items(XListView list) {
        // XListView wraps its adapter to add headers and footers, so only the wrapped adapter's
        // items are the data rows.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
            items.add(adapter.getWrappedAdapter().getItem(i));
        }
        return items;
    }

    /** The screen the activity started last, checked to be the given one. */
    static Intent opened(Activity from, Class<? extends Activity> screen) {
        // Each call takes one intent off the activity's queue of started intents. When nothing was
        // started, the class name is compared with null, so the assertion fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
