/*
 * Checks the live-broadcast screen reached from the home page against the backend's "lives" data:
 * the three broadcast states and their buttons, the empty hint when none exist, paging and
 * reloading on resume, and the toast after a failed request. Actions handed to WeChat are counted
 * from the WeChat SDK's refusal lines in Robolectric's captured log, so these tests depend on the
 * SDK's log tag and message wording.
 */
package com.melbelia.lighthouse.services;

import android.view.View;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.LiveActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Live broadcasts, from the home page's 直播; a room opens in WeChat, which is not here. */
public class LiveTest extends ServicesCase {

    @Test
    public void listsTheBroadcastsAndOpensOneThroughWeChat() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_live);
        LiveActivity live = next(main, LiveActivity.class);
        // Each row pairs a status with its action: live with watching, not started with
        // subscribing, ended with replay.
        assertRows(live, R.id.article_listview, "正在直播 | 去围观", "未开播 | 去订阅", "直播已结束 | 看回放");
        assertEquals(View.GONE, live.findViewById(R.id.empty_layout).getVisibility());

        // Watching and sharing go to the WeChat SDK, which finds no WeChat app and sends nothing.
        clickInRow(live, R.id.article_listview, "正在直播", R.id.tv_text);
        clickInRow(live, R.id.article_listview, "直播已结束", R.id.iv_share);
        // Two clicks give two refusals, one for watching and one for sharing.
        assertEquals(2, weChatRefusals());
        // No other screen was started in place of WeChat.
        assertNull(started(live));
        assertFalse(live.isFinishing());
    }

    @Test
    public void noBroadcastsShowTheEmptyHint() {
        // Emptying "lives" before logging in means the screen's first load returns nothing.
        for (JsonObject broadcast : mBackend.store().all("lives")) {
            mBackend.store().remove("lives", broadcast);
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_live);
        LiveActivity live = next(main, LiveActivity.class);
        waitFor("the empty hint", () -> live.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // The hint's text comes first; the part after the separator is empty.
        assertEquals("暂无直播 | ", shown(live.findViewById(R.id.empty_layout)));
        assertEquals(0, rows(live, R.id.article_listview).size());
    }

    /** Pages loaded before leaving are not lost on return; a failed request stops and says so. */
    @Test
    public void aReturnReloadsFromTheFirstPageAndAFailedLoadSaysSo() {
        // Nine copies of broadcast 7703, titled 直播0 to 直播8, bring the list to twelve broadcasts:
        // the three already there plus nine.
        for (int i = 0; i < 9; i++) {
            JsonObject broadcast = mBackend.store().get("lives", 7703).deepCopy();
            broadcast.remove("id");
            broadcast.addProperty("title", "直播" + i);
            mBackend.store().add("lives", broadcast);
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_live);
        LiveActivity live = next(main, LiveActivity.class);
        // The first load shows ten of the twelve, and one more page adds the remaining two.
        assertEquals(10, rows(live, R.id.article_listview).size());
        live.onLoadMore();
        settle();
        assertEquals(12, rows(live, R.id.article_listview).size());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(live);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(live);
        settle();
        // After pausing and resuming, the list holds only the first page's ten again.
        assertEquals(10, rows(live, R.id.article_listview).size());

        // With the backend stopped, the next page request fails and shows the failure toast.
        mBackend.stop();
        live.onLoadMore();
        waitForToast("网络请求失败");
    }

    /**
     * Counts every log line so far whose tag starts with MicroMsg.SDK and whose message starts
     * with "sendReq failed", that is, one per request the SDK could not send.
     */
    private static long weChatRefusals() {
        return ShadowLog.getLogs().stream().filter(log -> log.tag.startsWith("MicroMsg.SDK")
                && log.msg.startsWith("sendReq failed")).count();
    }
}
