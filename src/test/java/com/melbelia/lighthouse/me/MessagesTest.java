/*
 * Walks the message centre from the home screen's message icon through each kind of message list.
 * It replies to a comment in a popup, turns off like notifications and clears unread, checking the
 * rows shown and the messages, postComments and users records in the backend's store. Rows are
 * found by position: in the kinds list, consultations are at 0, system messages at 1, comments at
 * 2 and likes at 3.
 */
package com.melbelia.lighthouse.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.PhysicianVisitsDetailActivity;
import com.melbelia.lighthouse.activity.AskDoctor.WaitingRefundActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Message.CommentsMeMessageListActivity;
import com.melbelia.lighthouse.activity.Message.InterrogationMessageListActivity;
import com.melbelia.lighthouse.activity.Message.MessageListActivity;
import com.melbelia.lighthouse.activity.Message.MessageSettingActivity;
import com.melbelia.lighthouse.activity.Message.PraiseMeMessageListActivity;
import com.melbelia.lighthouse.activity.Message.SystemMessageListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre from the home screen, each kind's list, replying to a comment, the settings and clearing unread. */
public class MessagesTest extends MeTestCase {

    @Test
    public void theMessageCentreListsEachKindRepliesAndClearsUnread() throws InterruptedException {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The home badge reads 2 before any message is opened.
        assertEquals("2", text(main, R.id.tv_num));
        click(main, R.id.iv_message);
        MessageListActivity messages = next(main, MessageListActivity.class);
        ListView kinds = messages.findViewById(R.id.article_listview);
        assertEquals(4, rows(kinds).size());
        View comment = row(kinds, 2);
        assertEquals("评论我的", text(comment, R.id.tv_add));
        assertEquals("新患友 评论了你的帖子", text(comment, R.id.tv_conent));
        assertEquals("1", text(comment, R.id.tv_num));

        // Replying to a comment on my post.
        tapRow(kinds, 2);
        CommentsMeMessageListActivity comments = next(messages, CommentsMeMessageListActivity.class);
        View received = row(comments.findViewById(R.id.article_listview), 0);
        assertEquals("恭喜恭喜！", text(received, R.id.tv_content));
        assertEquals("@灯塔患友:#肺癌康复# 术后半年复查，指标都正常，继续坚持每天散步半小时。", text(received, R.id.tv_sourcenickname));
        tap(received, R.id.rl_comment);
        ((EditText) popup().getContentView().findViewById(R.id.ed_comments)).setText("谢谢你！");
        // The screen takes one tap in 3 s: the user types meanwhile.
        Thread.sleep(3100);
        clickInPopup(R.id.tv_send_comments);
        // Sending the reply closes the popup.
        waitFor("the reply", () -> popup() == null);
        assertEquals("回复成功", toast());
        // The reply is stored under comment 3004, and the commenter, user 1002, gets a COMMENT
        // message pointing at the reply's id.
        JsonObject reply = last(mBackend.store().where("postComments", "parentId", 3004));
        assertEquals("谢谢你！", reply.get("content").getAsString());
        JsonObject told = last(mBackend.store().where("messages", "userId", 1002));
        assertEquals("COMMENT", told.get("msgType").getAsString());
        assertEquals(reply.get("id"), told.get("sourceId"));

        tapRow(kinds, 3);
        View liked = row(next(messages, PraiseMeMessageListActivity.class).findViewById(R.id.article_listview), 0);
        assertEquals("赞了你的帖子", text(liked, R.id.tv_content));
        tapRow(kinds, 1);
        assertEquals("欢迎使用", text(row(next(messages, SystemMessageListActivity.class).findViewById(R.id.system_message_listview), 0), R.id.tv_title));

        // A consultation's message opens the order as it stands: declined and refunded, or answered.
        tapRow(kinds, 0);
        InterrogationMessageListActivity asks = next(messages, InterrogationMessageListActivity.class);
        ListView orders = asks.findViewById(R.id.article_listview);
        assertEquals("王建国", text(row(orders, 0), R.id.tv_name));
        tapRow(orders, 0);
        // The first consultation opens its refund screen with order 503; the second opens the
        // visit's details.
        assertEquals(503L, next(asks, WaitingRefundActivity.class).getIntent().getLongExtra("id", 0));
        tapRow(orders, 1);
        next(asks, PhysicianVisitsDetailActivity.class);

        click(messages, R.id.rl_setting);
        MessageSettingActivity settings = next(messages, MessageSettingActivity.class);
        click(settings, R.id.switch_like);
        settle();
        // Turning the switch off is saved at once in the user's preferences.
        assertFalse(mBackend.store().get("users", 1001).getAsJsonObject("preferences").get("likeNotify").getAsBoolean());

        // The like is still unread; clearing marks every message read.
        click(messages, R.id.tv_message_clear);
        // Clearing hides the like row's unread badge and marks every message of user 1001 read.
        waitFor("the cleared list", () -> row(kinds, 3).findViewById(R.id.tv_num).getVisibility() == View.GONE);
        assertTrue(mBackend.store().where("messages", "userId", 1001).stream().allMatch(m -> m.get("isRead").getAsBoolean()));
    }

    /**
     * Throws IndexOutOfBoundsException on an empty list.
     */
    private static JsonObject last(List<JsonObject> objects) {
        return objects.get(objects.size() - 1);
    }
}
