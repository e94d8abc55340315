/*
 * Exercises the message centre from the main screen against the backend store. It checks which
 * messages reading one list marks read, how the notice switches swap counts for dots, and what a
 * like sends to a post's author. It also checks the mentions list and the return to log-in when
 * the token is rejected. Rows are addressed by position in the list of message kinds, where the
 * tests use row 2 for comments and row 3 for likes. The message list stays open while settings
 * change, so the tests re-read its rows after settle() or waitFor.
 */
package com.melbelia.lighthouse.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.MyCollectionActivity;
import com.melbelia.lighthouse.activity.Message.AddMeMessageListActivity;
import com.melbelia.lighthouse.activity.Message.CommentsMeMessageListActivity;
import com.melbelia.lighthouse.activity.Message.MessageListActivity;
import com.melbelia.lighthouse.activity.Message.MessageSettingActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.fragment.PostCollectionFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the message centre rests on: what reading marks read, the badges with notices off, whom a like tells, mentions, an expired log-in. */
public class MessageRulesTest extends MeTestCase {

    @Test
    public void readingOneKindMarksOnlyItRead() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.iv_message);
        MessageListActivity messages = next(main, MessageListActivity.class);
        // Opening the comments list marks comment message 801 read and leaves message 802 unread.
        tapRow(messages.findViewById(R.id.article_listview), 2);
        next(messages, CommentsMeMessageListActivity.class);
        assertTrue(mBackend.store().get("messages", 801).get("isRead").getAsBoolean());
        assertFalse(mBackend.store().get("messages", 802).get("isRead").getAsBoolean());
        // The message centre opened again counts only the like.
        click(main, R.id.iv_message);
        ListView kinds = next(main, MessageListActivity.class).findViewById(R.id.article_listview);
        // With no unread comments, tv_num is hidden rather than showing 0.
        assertEquals(View.GONE, row(kinds, 2).findViewById(R.id.tv_num).getVisibility());
        assertEquals("1", text(row(kinds, 3), R.id.tv_num));
    }

    @Test
    public void withNoticesOffTheirRowsShowADotInsteadOfCounts() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.iv_message);
        MessageListActivity messages = next(main, MessageListActivity.class);
        click(messages, R.id.rl_setting);
        MessageSettingActivity settings = next(messages, MessageSettingActivity.class);
        // Likes off: their row only.
        click(settings, R.id.switch_like);
        settle();
        ListView kinds = messages.findViewById(R.id.article_listview);
        // Rows come from the message list that stayed open, so the switch must reach it without
        // reopening.
        View likes = row(kinds, 3);
        View comments = row(kinds, 2);
        settle();
        assertEquals(View.VISIBLE, likes.findViewById(R.id.tv_num_02).getVisibility());
        assertEquals(View.GONE, likes.findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, comments.findViewById(R.id.tv_num_02).getVisibility());
        assertEquals(View.VISIBLE, comments.findViewById(R.id.tv_num).getVisibility());

        // The master switch is saved as messageOn false in the user's preferences and puts the dot
        // on every row. The comments row is re-read and waited on because the list updates after
        // the save.
        click(settings, R.id.switch_all_notice);
        settle();
        assertFalse(mBackend.store().get("users", 1001).getAsJsonObject("preferences").get("messageOn").getAsBoolean());
        // All off: every row.
        View commented = row(kinds, 2);
        waitFor("the settings", () -> commented.findViewById(R.id.tv_num_02).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, commented.findViewById(R.id.tv_num).getVisibility());
    }

    @Test
    public void aLikeTellsThePostsAuthorAndTakingItBackTellsNobody() {
        MainActivity main = logIn(PHONE, PASSWORD);
        tap(meTab(main), R.id.ll_collection);
        ListView posts = fragment(next(main, MyCollectionActivity.class), PostCollectionFragment.class).getView().findViewById(R.id.list_community);
        View post = row(posts, 0);
        // The first tap likes post 2001, adding a postLikes record and one LIKED message for its
        // author, user 1002. The second tap removes the like but sends nothing, so exactly one
        // message remains.
        tap(post, R.id.rl_praise);
        assertEquals(1, mBackend.store().where("postLikes", "postId", 2001).size());
        tap(post, R.id.rl_praise);
        List<JsonObject> told = mBackend.store().where("messages", "userId", 1002);
        assertEquals(1, told.size());
        assertEquals("LIKED", told.get(0).get("msgType").getAsString());
        assertEquals(2001, told.get(0).get("sourceId").getAsInt());
        assertEquals(0, mBackend.store().where("postLikes", "postId", 2001).size());
    }

    @Test
    public void postsNamingMeOpenUnderMentionsAsTheirLaunchDoes() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // Nothing in the app opens this screen: it is opened as its own launch() does.
        AddMeMessageListActivity.launch(main);
        ListView mentions = next(main, AddMeMessageListActivity.class).findViewById(R.id.article_listview);
        assertEquals(1, rows(mentions).size());
        assertEquals("新患友", text(row(mentions, 0), R.id.tv_name));
        assertTrue(text(row(mentions, 0), R.id.tv_content).endsWith("@灯塔患友"));
    }

    @Test
    public void anExpiredLogInSendsTheUserBackToLogIn() {
        MainActivity main = logIn(PHONE, PASSWORD);
        // The stand-in no longer knows the token the app holds: it answers 511.
        LoginInfoCache.getInstance().setToken("expired");
        click(main, R.id.iv_message);
        MessageListActivity messages = next(main, MessageListActivity.class);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, rows(messages.findViewById(R.id.article_listview)).size());
    }
}
