/*
 * Follows the first feed post's author to their page and checks the name, the counts, and their
 * three posts with the oldest last. It then follows and blocks them. Each step is checked on
 * screen and in the backend's store. After the block the page closes, and the feed, read again,
 * shows only posts named 灯塔患友.
 */
package com.melbelia.lighthouse.community;

import android.widget.ListView;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's page, opened from a post's author, with that user's posts; follow, then block. */
public class PersonalPageTest extends CommunityTestCase {

    @Test
    public void showsAUsersPostsAndFollowsThenBlocksThem() {
        MainActivity main = logIn(PHONE, PASSWORD);
        ListView feed = communityTab(main).findViewById(R.id.list_community);
        // Row 0's avatar belongs to 新患友, so tapping it opens their page.
        tap(row(feed, 0), R.id.iv_image);
        PersonalActivity page = next(main, PersonalActivity.class);
        assertEquals("新患友", text(page, R.id.tv_name));
        assertEquals("1", text(page, R.id.tv_guan));
        assertEquals("0", text(page, R.id.tv_fen));
        assertEquals("关注", text(page, R.id.tv_follow));
        // Their public posts only, newest first.
        ListView posts = page.findViewById(R.id.article_listview);
        assertEquals(3, rows(posts).size());
        assertTrue(text(row(posts, 2), R.id.tv_content).contains("第三次化疗结束了"));

        click(page, R.id.rl_isfollow);
        settle();
        assertEquals("已关注", text(page, R.id.tv_follow));
        // The follow is stored under the logged-in user's id, 1001.
        assertEquals(1, mBackend.store().where("follows", "userId", 1001).size());

        // The more button sits in the list's header view rather than on the activity, so it is
        // reached through header().
        tap(header(posts), R.id.iv_more);
        assertEquals("拉黑作者", text(popup().getContentView(), R.id.tv_black));
        clickInPopup(R.id.tv_black);
        settle();
        assertEquals("操作成功", toast());
        assertTrue(page.isFinishing());
        // The stored block has blocker 1001 and the page owner, 1002, as blockUserId.
        assertEquals("1002", mBackend.store().where("blocks", "userId", 1001).get(0).get("blockUserId").getAsString());
        // The feed, told of the change, no longer shows their posts.
        assertEquals(2, rows(feed).size());
        // Each remaining row must be the logged-in user's own post.
        for (int i = 0; i < rows(feed).size(); i++) {
            assertEquals("灯塔患友", text(row(feed, i), R.id.tv_name));
        }
    }
}
