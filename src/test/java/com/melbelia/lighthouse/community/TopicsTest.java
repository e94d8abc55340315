/*
 * Covers the ways into topic screens. They are the feed header's catalogue shortcuts, its hot-list
 * link, the topic search and a special topic launched directly. The second test clears the
 * catalogue name of topics above id 103, so the header names three catalogues and a fifth shortcut
 * starts nothing. The third test seeds ten extra posts so that one topic spans two pages. It loads
 * the second page, deletes a post and checks the list that results.
 */
package com.melbelia.lighthouse.community;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.HotlyDebatedTopicListActivity;
import com.melbelia.lighthouse.activity.Community.SelectedTopicsListActivity;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.activity.Community.TopicMoreActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Topics from the feed's header, the hot list and the topic search; a special topic's list. */
public class TopicsTest extends CommunityTestCase {

    @Test
    public void opensTopicsFromTheHeaderTheHotListTheSearchAndASpecialTopic() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View tab = communityTab(main);
        View header = header(tab.findViewById(R.id.list_community));

        // The third shortcut opens #化疗那些事#, which has one post in the seed.
        tap(header, R.id.tv_topicCatalogs_03);
        TopicDetailActivity topic = next(main, TopicDetailActivity.class);
        ListView posts = topic.findViewById(R.id.article_listview);
        assertEquals("#化疗那些事#", text(header(posts), R.id.tv_title));
        assertEquals("讨论1", text(header(posts), R.id.tv_comment));
        assertEquals(1, rows(posts).size());
        // The third tab lists the posts of authors one follows: none yet.
        tap(header(posts), R.id.rl_text_03);
        assertEquals(0, rows(posts).size());

        tap(header, R.id.tv_all_hot);
        HotlyDebatedTopicListActivity hot = next(main, HotlyDebatedTopicListActivity.class);
        ListView hotList = hot.findViewById(R.id.article_listview);
        // Ten hot topics, ordered so that #抗癌日记#, with heat 1210, comes first.
        assertEquals(10, rows(hotList).size());
        assertEquals("#抗癌日记#", text(row(hotList, 0), R.id.tv_name));
        assertEquals("热度:1210", text(row(hotList, 0), R.id.tv_hot_num));
        // Row 1 opens the second topic's detail, #肺癌康复#.
        tapRow(hotList, 1);
        assertEquals("#肺癌康复#", text(header(next(hot, TopicDetailActivity.class).findViewById(R.id.article_listview)), R.id.tv_title));

        tap(tab, R.id.rl_seach);
        TopicMoreActivity more = next(main, TopicMoreActivity.class);
        // Topics by catalogue; those without one under "其他".
        assertEquals(3, rows(more.findViewById(R.id.article_listview)).size());
        // Typing 康复 fills a separate result list with the two topics containing it.
        type(more, R.id.search_edittext, "康复");
        settle();
        ListView found = more.findViewById(R.id.listview_search);
        assertEquals(2, rows(found).size());
        assertEquals("#运动康复#", text(row(found, 1), R.id.tv_topic));
        tapRow(found, 1);
        // The detail screen receives the chosen topic's name in its TOPIC_STRING extra.
        assertEquals("#运动康复#", next(more, TopicDetailActivity.class).getIntent().getStringExtra("TOPIC_STRING"));

        // A special topic, as the Q&A list's special items open it; "不感兴趣" drops an item.
        SelectedTopicsListActivity.launch(main, 401L, "化疗期间的饮食");
        SelectedTopicsListActivity special = next(main, SelectedTopicsListActivity.class);
        ListView items = special.findViewById(R.id.article_listview);
        assertEquals("化疗期间的饮食", text(header(items), R.id.tv_title));
        assertEquals(3, rows(items).size());

        // The first item is 501: its delete icon opens a popup, and 不感兴趣 removes the item and
        // stores an uninterest for it.
        tap(row(items, 0), R.id.iv_del);
        clickInPopup(R.id.tv_unlike);
        settle();
        assertEquals(2, rows(items).size());
        assertEquals(1, mBackend.store().where("infoUninterests", "infoId", 501).size());

        // Items open the Q&A area's answer screen.
        tapRow(items, 0);
        assertEquals(AuthoritativeAnswersDetailActivity.class.getName(), started(special).getComponent().getClassName());
        // The answer screen receives the item's id as a long extra.
        assertEquals(502L, started(special).getLongExtra("id", 0));
    }

    @Test
    public void withThreeCatalogsTheHeaderNamesThoseAndALaterShortcutOpensNothing() {
        // Changing the seeded topics before login leaves catalogue names only on topics 101 to
        // 103.
        for (JsonObject topic : mBackend.store().all("communityTopics")) {
            if (topic.get("id").getAsInt() > 103) {
                topic.remove("catalogName");
            }
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        View header = header(communityTab(main).findViewById(R.id.list_community));
        assertEquals("#化疗那些事#", text(header, R.id.tv_topicCatalogs_03));
        tap(header, R.id.tv_topicCatalogs_05);
        // Nothing stands behind the fifth shortcut, so no activity starts.
        assertNull(started(main));
    }

    @Test
    public void anActionAfterLoadingMoreListsTheFirstPageAgain() {
        // Ten posts of one's own join post 2001 in #化疗那些事#: two pages.
        for (int i = 0; i < 10; i++) {
            // Each seeded post is the user's own, public, in topic 103, and all share one date;
            // with post 2001 the topic holds eleven.
            mBackend.store().add("posts", JsonParser.parseString("{\"userId\":1001,\"summary\":\"#化疗那些事# 日记" + i
                    + "\",\"contentType\":1,\"isPrivate\":false,\"topicIds\":[103],\"date\":\"2024-06-01 09:00:00\"}").getAsJsonObject());
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        tap(header(communityTab(main).findViewById(R.id.list_community)), R.id.tv_topicCatalogs_03);
        TopicDetailActivity topic = next(main, TopicDetailActivity.class);
        ListView posts = topic.findViewById(R.id.article_listview);
        // onLoadMore is called directly instead of scrolling to the end.
        topic.onLoadMore();
        settle();
        // The two pages together show all eleven posts.
        assertEquals(11, rows(posts).size());
        // Deleting one's own post lists page one again: the ten posts left.
        clickInRow(posts, "日记9", R.id.iv_post);
        clickInPopup(R.id.tv_del);
        settle();
        // Ten rows remain after the delete.
        assertEquals(10, rows(posts).size());
    }
}
