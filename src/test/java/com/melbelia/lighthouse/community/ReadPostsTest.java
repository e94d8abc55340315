/*
 * Follows post 2001 from the feed into its detail screen and through each action there. Every
 * effect is checked both on screen and in the backend's store. The comment popup is driven the
 * same way on the post and on the replies screen. The steps depend on their order: the new comment
 * becomes row 0 and pushes the others down, so later row indexes and counts rely on it.
 */
package com.melbelia.lighthouse.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityDetailListActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.ReportActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading the feed and a post, and acting on it: like, comment, reply, delete, collect, follow, report, share. */
public class ReadPostsTest extends CommunityTestCase {

    @Test
    public void readsAPostAndActsOnIt() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView feed = communityTab(main).findViewById(R.id.list_community);
        // Newest first, without the other user's private post.
        assertEquals(5, rows(feed).size());
        assertEquals("#抗癌日记#", text(header(feed), R.id.tv_topicCatalogs_01));
        // Row 4, the last and oldest shown, is post 2001.
        View post2001 = row(feed, 4);
        assertEquals("新患友", text(post2001, R.id.tv_name));
        assertEquals("3", text(post2001, R.id.tv_comments));

        tap(post2001, R.id.tv_content);
        CommunityListActivity post = next(main, CommunityListActivity.class);
        ListView comments = post.findViewById(R.id.article_listview);
        assertTrue(text(((ViewGroup) header(comments).findViewById(R.id.ll_content)).getChildAt(0), R.id.tv_content)
                .contains("第三次化疗结束了"));
        // Row 0 is still the first seeded comment, which has two replies.
        assertEquals("共2条回复 >", text(row(comments, 0), R.id.tv_reply_num));

        // The comment rows hold views of the same ids: the bottom bar's is the screen's own.
        tap((View) post.findViewById(R.id.rl_comment).getParent(), R.id.iv_praise);
        settle();
        assertEquals("赞1", text(post, R.id.tv_praise));
        assertEquals(1, mBackend.store().where("postLikes", "postId", 2001).size());
        // The seed has this post collected: the star takes it out, and back in.
        click(post, R.id.iv_collection);
        settle();
        assertEquals("取消收藏", toast());
        click(post, R.id.iv_collection);
        settle();
        assertEquals("已收藏", toast());
        // After off and then on, exactly one collect remains for the post.
        assertEquals(1, mBackend.store().where("postCollects", "postId", 2001).size());

        click(post, R.id.rl_comment);
        typeInPopup(R.id.ed_comments, "谢谢，试试含姜片");
        clickInPopup(R.id.tv_send_comments);
        settle();
        // The new comment is listed first.
        assertEquals("谢谢，试试含姜片", text(row(comments, 0), R.id.tv_content));
        // The earlier first comment, 3001, is now row 1; it already had one like in the seed, so
        // it now has two.
        tap(row(comments, 1), R.id.rl_praise);
        assertEquals(2, mBackend.store().where("commentLikes", "commentId", 3001).size());

        // Its reply count opens the replies screen, which shows the two replies counted above.
        tap(row(comments, 1), R.id.tv_reply_num);
        CommunityDetailListActivity replies = next(post, CommunityDetailListActivity.class);
        ListView replyList = replies.findViewById(R.id.article_listview);
        assertEquals(2, rows(replyList).size());
        click(replies, R.id.rl_comment);
        typeInPopup(R.id.ed_comments, "同感");
        clickInPopup(R.id.tv_send_comments);
        settle();
        assertEquals("同感", text(row(replyList, 0), R.id.tv_content));
        // The name line reads author, then 回复:, then the one replied to.
        assertEquals("灯塔患友  回复:灯塔患友", text(row(replyList, 0), R.id.tv_name));
        // A tap on one's own reply offers to delete it.
        tap(row(replyList, 0), R.id.tv_content);
        // In this popup rl_take_photo is the delete entry.
        clickInPopup(R.id.rl_take_photo);
        settle();
        assertEquals(2, rows(replyList).size());

        // The new comment is deleted the same way.
        tap(row(comments, 0), R.id.tv_content);
        clickInPopup(R.id.rl_take_photo);
        settle();
        // One row is left on screen, while the store still holds three comments for post 2001.
        assertEquals(1, rows(comments).size());
        List<JsonObject> left = mBackend.store().where("postComments", "postId", 2001);
        assertEquals(3, left.size());

        // Following hides the follow button, and the store records 1001 following the author,
        // 1002.
        click(post, R.id.rl_focus);
        settle();
        assertEquals(View.GONE, post.findViewById(R.id.rl_focus).getVisibility());
        assertEquals("1002", mBackend.store().where("follows", "userId", 1001).get(0).get("followUserId").getAsString());

        click(post, R.id.iv_share);
        // The share is checked through the first log line under the WeChatService tag.
        assertEquals("share: false", ShadowLog.getLogsForTag("WeChatService").get(0).msg);

        click(post, R.id.iv_more);
        clickInPopup(R.id.tv_feed);
        ReportActivity report = next(post, ReportActivity.class);
        assertEquals("举报@新患友", text(report, R.id.tv_name));
        // The second reason chip, at index 1, is stored below as reasonType 2.
        tap(((ViewGroup) report.findViewById(R.id.wwl_report)).getChildAt(1), R.id.report_textview);
        type(report, R.id.ed_text, "夹带广告");
        click(report, R.id.tv_conform);
        settle();
        assertEquals("提交成功", toast());
        JsonObject complaint = mBackend.store().all("complaints").get(0);
        assertEquals("2", complaint.get("reasonType").getAsString());
        // userId here is the reported author, 1002.
        assertEquals("1002", complaint.get("userId").getAsString());
        assertEquals("夹带广告", complaint.get("reason").getAsString());
    }
}
