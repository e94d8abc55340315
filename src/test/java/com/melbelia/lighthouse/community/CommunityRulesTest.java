/*
 * Checks the community feed's edge cases through screens reached from MainActivity's community
 * tab, using CommunityTestCase helpers to find rows, tap their views and click inside popups. Each
 * step pairs what the user sees, such as a toast, the row count or a view's visibility, with what
 * the backend store holds afterwards. settle() runs after actions whose results come later, before
 * the toasts and the store are read.
 */
package com.melbelia.lighthouse.community;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ForwardPostActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.activity.Community.SendPostActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the community jobs rest on: what the feed hides, refused input, the draft, one's own posts, an expired log-in. */
public class CommunityRulesTest extends CommunityTestCase {

    @Test
    public void theFeedDropsAPostMarkedNotInterestedAndTheAuthorsBlocked() {
        ListView feed = communityTab(logIn(PHONE, PASSWORD)).findViewById(R.id.list_community);
        // iv_del opens the menu used here for other users' posts; tv_unlike marks the post as not
        // of interest.
        tap(row(feed, 0), R.id.iv_del);
        clickInPopup(R.id.tv_unlike);
        settle();
        assertEquals("操作成功，将减少推荐此类帖子", toast());
        // Only the marked post leaves the feed, which keeps four rows, and one uninterest record
        // names post 2006.
        assertEquals(4, rows(feed).size());
        assertEquals(1, mBackend.store().where("uninterests", "postId", 2006).size());

        // The other user's next post: block its author.
        assertEquals("新患友", text(row(feed, 1), R.id.tv_name));
        // Blocking the author of row 1 takes the feed from four rows to two.
        tap(row(feed, 1), R.id.iv_del);
        clickInPopup(R.id.tv_black);
        settle();
        assertEquals("操作成功，已拉黑", toast());
        assertEquals(2, rows(feed).size());
    }

    @Test
    public void emptyCommentsPostsForwardsAndReportsAreRefused() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View tab = communityTab(main);
        ListView feed = tab.findViewById(R.id.list_community);
        // A post without comments opens the comment box in the feed; the stand-in refuses an empty one.
        tap(row(feed, 2), R.id.tv_comments);
        // Sending the empty box leaves the popup open and stores no comment for post 2003.
        clickInPopup(R.id.tv_send_comments);
        settle();
        assertEquals("请输入评论内容", toast());
        assertNotNull(popup());
        assertEquals(0, mBackend.store().where("postComments", "postId", 2003).size());
        // The popup is dismissed by hand so the taps that follow reach the tab.
        popup().dismiss();

        tap(tab, R.id.iv_send_post);
        SendPostActivity send = next(main, SendPostActivity.class);
        click(send, R.id.tv_send);
        // The post screen and the forward screen refuse empty text with the same toast, and after
        // settle the store still holds six posts.
        assertEquals("请输入帖子内容", toast());

        tap(row(feed, 0), R.id.tv_post);
        ForwardPostActivity forward = next(main, ForwardPostActivity.class);
        click(forward, R.id.tv_send);
        assertEquals("请输入帖子内容", toast());
        settle();
        assertEquals(6, mBackend.store().all("posts").size());

        tap(row(feed, 0), R.id.iv_del);
        // tv_feedback opens the report screen; confirming without a chosen type gives a toast and
        // stores no complaint.
        clickInPopup(R.id.tv_feedback);
        ReportActivity report = next(main, ReportActivity.class);
        click(report, R.id.tv_conform);
        assertEquals("请选择您想举报的类型", toast());
        settle();
        assertTrue(mBackend.store().all("complaints").isEmpty());
    }

    @Test
    public void leavingAPostSavesADraftThatTheNextPostRestoresUntilPublished() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View tab = communityTab(main);
        tap(tab, R.id.iv_send_post);
        SendPostActivity send = next(main, SendPostActivity.class);
        type(send, R.id.ed_send_post, "写了一半的经验");
        // Leaving with text asks whether to keep it; affirming finishes the screen at once, and
        // the toast and the saved draft come after.
        click(send, R.id.rl_back);
        clickInPopup(R.id.tv_dialog_affirm);
        assertTrue(send.isFinishing());
        waitForToast("保存成功");
        assertEquals("写了一半的经验", mBackend.store().all("postDrafts").get(0).get("description").getAsString());

        // The next post screen loads the draft later, hence the wait on its text; publishing it
        // empties postDrafts.
        tap(tab, R.id.iv_send_post);
        SendPostActivity again = next(main, SendPostActivity.class);
        waitFor("the draft", () -> "写了一半的经验".equals(text(again, R.id.ed_send_post)));
        click(again, R.id.tv_send);
        waitFor("publishing", () -> started(again) != null);
        assertTrue(mBackend.store().all("postDrafts").isEmpty());
    }

    @Test
    public void ownPostsCanBeMadePrivateOrDeletedAndAForwardOfADeletedPostSaysSo() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView feed = communityTab(main).findViewById(R.id.list_community);
        // Forward one's own post 2002, then delete 2002.
        tap(row(feed, 3), R.id.tv_post);
        ForwardPostActivity forward = next(main, ForwardPostActivity.class);
        type(forward, R.id.ed_send_post, "再转一次");
        click(forward, R.id.tv_send);
        // Forwarding returns to MainActivity, so the feed is read again from it; the new forward
        // sits on top, which moves own post 2002 from row 3 to row 4.
        waitFor("forwarding", () -> started(forward) != null);
        feed = communityTab(next(forward, MainActivity.class)).findViewById(R.id.list_community);
        assertEquals("灯塔患友", text(row(feed, 4), R.id.tv_name));
        // iv_post opens the owner's menu; tv_del removes 2002 from the store, and the forward at
        // row 0 then says its original is gone.
        tap(row(feed, 4), R.id.iv_post);
        clickInPopup(R.id.tv_del);
        settle();
        assertEquals("操作成功，已删除", toast());
        assertEquals(null, mBackend.store().get("posts", 2002));
        assertEquals("原贴已被删除", text(row(feed, 0), R.id.tv_content_01));

        // The owner's menu offers privacy; a private post shows its lock.
        tap(row(feed, 0), R.id.iv_post);
        // The owner's menu offers 设为私密 for a public post; choosing rl_private shows the lock
        // tv_suo on the row.
        assertEquals("设为私密", text(popup().getContentView(), R.id.tv_private));
        clickInPopup(R.id.rl_private);
        settle();
        assertEquals(View.VISIBLE, row(feed, 0).findViewById(R.id.tv_suo).getVisibility());
    }

    @Test
    public void anExpiredLogInSendsTheUserBackToLogIn() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView feed = communityTab(main).findViewById(R.id.list_community);
        // The stand-in no longer knows the token the app holds: it answers 511.
        LoginInfoCache.getInstance().setToken("expired");
        // The post still opens, but its failed request starts LoginMainActivity, and the post
        // header's name stays empty.
        tap(row(feed, 0), R.id.tv_content);
        CommunityListActivity post = next(main, CommunityListActivity.class);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("", text(header(post.findViewById(R.id.article_listview)), R.id.tv_name));
    }
}
