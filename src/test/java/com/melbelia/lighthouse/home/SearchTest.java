/*
 * Drives the search screen end to end under Robolectric against the test backend: logging in,
 * typing or tapping keys, waiting for results that arrive asynchronously, then checking what each
 * tab lists and which screen a row opens. The helpers at the bottom read the screen's views.
 * searchFor types and presses the search button, settling after each step. openFirst switches tab
 * and taps the first row past the list headers. chips and row read a keyword grid or a results
 * section. The expected keys, ids and names hold only for the backend's data, and the paging test
 * adds twelve users and twelve groups of its own before logging in.
 */
package com.melbelia.lighthouse.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.HospitalDetailActivity;
import com.melbelia.lighthouse.activity.AuthoritativeAnswers.AuthoritativeAnswersDetailActivity;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Community.TopicDetailActivity;
import com.melbelia.lighthouse.activity.Groups.ChatActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.activity.SearchResultForTabActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.custom.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching from the home screen: hot, history and suggested keys, and each kind of result opening its item. */
public class SearchTest extends AppTestCase {

    @Test
    public void searchFromHomeOpensEachKindOfResult() {
        // Logging in lands on MainActivity, and its view_cardview card is the home entry that
        // opens the search screen.
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.view_cardview);
        SearchResultForTabActivity search = next(main, SearchResultForTabActivity.class);
        // Hot keys come in the backend's order, and history holds this user's earlier searches;
        // both are read from each chip's like_textview.
        assertEquals(Arrays.asList("肺癌", "化疗", "靶向药", "乳腺癌"), chips(search, R.id.wwl_hot_search));
        assertEquals(Arrays.asList("化疗", "乳腺癌"), chips(search, R.id.wwl_history_search));

        // Typing offers the keys that contain the text; picking one searches every kind.
        type(search, R.id.search_edittext, "肺");
        // The suggestion list stays hidden until suggestions arrive, so the test waits for it to
        // become visible rather than reading it at once.
        XListView keys = search.findViewById(R.id.listview_search);
        waitFor("suggestions", () -> keys.getVisibility() == View.VISIBLE);
        // Each suggestion contains the typed character; plain keys, a topic and question titles
        // are mixed in one list.
        assertEquals(Arrays.asList("肺癌", "#肺癌康复#", "肺癌术后多久复查一次？", "肺癌靶向治疗前要做哪些基因检测？", "肺癌术后如何做呼吸训练？"), HomeTest.items(keys));
        // ListView counts header views in item positions, so getHeaderViewsCount() is the first
        // real row; position 0 would be a header.
        keys.performItemClick(null, keys.getHeaderViewsCount(), 0);
        // The first row of the doctor section appearing is taken as the sign that the all-kinds
        // results have loaded.
        waitFor("the results", () -> row(search, R.id.doctor_layout) != null);
        // Picking a suggestion puts its text into the box as well as searching it.
        assertEquals("肺癌", text(search, R.id.search_edittext));
        assertEquals("张明远", name(row(search, R.id.doctor_layout)));
        assertEquals("京华肿瘤医院", name(row(search, R.id.group_layout)));
        assertEquals("#肺癌康复#", name(row(search, R.id.topic_layout)));
        // Tapping the first study row opens the community list, and the post id travels in the
        // POST_ID_LONG extra.
        row(search, R.id.study_layout).performClick();
        assertEquals(2002L, HomeTest.opened(search, CommunityListActivity.class).getLongExtra("POST_ID_LONG", 0));

        // Each kind's own tab searches the text in the box.
        assertEquals(301L, openFirst(search, R.id.qa, DoctorInformationActivity.class).getLongExtra("id", 0));
        // Every openFirst switches tabs on the same screen, so each tab searches the key still in
        // the box.
        assertEquals(201L, openFirst(search, R.id.hospital, HospitalDetailActivity.class).getLongExtra("id", 0));
        // The study tab's first row is the same post 2002 that the all-kinds study section showed.
        assertEquals(2002L, openFirst(search, R.id.study, CommunityListActivity.class).getLongExtra("POST_ID_LONG", 0));
        assertEquals("#肺癌康复#", openFirst(search, R.id.topic, TopicDetailActivity.class).getStringExtra("TOPIC_STRING"));
        // 1001 is in the lung cancer group: it opens the group's chat.
        assertEquals(701L, openFirst(search, R.id.group, ChatActivity.class).getLongExtra("groupPatientId", 0));
        // Appraisal results need a different key, so the box is searched again before that tab is
        // opened.
        searchFor(search, "化疗");
        assertEquals(501L, openFirst(search, R.id.appraisal, AuthoritativeAnswersDetailActivity.class).getLongExtra("id", 0));
        // The product tab lists users: with this key its first row opens PersonalActivity for user
        // 1002.
        searchFor(search, "新患友");
        assertEquals(1002L, openFirst(search, R.id.product, PersonalActivity.class).getLongExtra("USER_ID_LONG", 0));
    }

    @Test
    public void historyKeepsTheLatestSearchFirstUntilCleared() {
        logIn(PHONE, PASSWORD);
        // launch opens the search screen directly, without going through the home card.
        SearchResultForTabActivity search = launch(SearchResultForTabActivity.class);
        ((ViewGroup) search.findViewById(R.id.wwl_hot_search)).getChildAt(2).performClick();
        // Tapping a hot chip (index 2 of the grid) fills the box with its key and searches at
        // once.
        assertEquals("靶向药", text(search, R.id.search_edittext));
        waitFor("the results", () -> row(search, R.id.appraisal_layout) != null);
        ((ViewGroup) search.findViewById(R.id.wwl_history_search)).getChildAt(1).performClick();
        // History chip index 1 is the second stored key; tapping it repeats that search.
        assertEquals("乳腺癌", text(search, R.id.search_edittext));
        waitFor("the results", () -> row(search, R.id.group_layout) != null);

        // A freshly launched screen reloads history from the backend rather than reusing the
        // earlier screen's chips.
        SearchResultForTabActivity again = launch(SearchResultForTabActivity.class);
        // The history started as 化疗, 乳腺癌; searching 靶向药 and then 乳腺癌 gives 乳腺癌, 靶向药, 化疗, so a
        // repeated key moves to the front instead of appearing twice.
        assertEquals(Arrays.asList("乳腺癌", "靶向药", "化疗"), chips(again, R.id.wwl_history_search));
        click(again, R.id.clear_history_imageview);
        // The history block hides right after the tap, before the backend's reply produces the
        // toast awaited next.
        assertEquals(View.GONE, again.findViewById(R.id.history_search_layout).getVisibility());
        waitFor("the clearing", () -> "操作成功".equals(toast()));
        // A new screen shows the clearing was stored in the backend, not only applied to the view.
        SearchResultForTabActivity cleared = launch(SearchResultForTabActivity.class);
        assertEquals(View.GONE, cleared.findViewById(R.id.history_search_layout).getVisibility());
        // Cleared keys still count for the hot keys.
        assertEquals(Arrays.asList("肺癌", "化疗", "靶向药", "乳腺癌"), chips(cleared, R.id.wwl_hot_search));
    }

    @Test
    public void eachSearchShowsOnlyWhatItFound() {
        logIn(PHONE, PASSWORD);
        SearchResultForTabActivity search = launch(SearchResultForTabActivity.class);
        // Stored searches are counted first so the blank search below can be shown to add none.
        int searches = mBackend.store().all("searches").size();
        // Text made only of spaces counts as empty: a toast is shown and no search record is
        // added.
        searchFor(search, "  ");
        assertEquals("搜索内容不能为空", toast());
        assertEquals(searches, mBackend.store().all("searches").size());

        // The all-results fragment's root view is taken once and read again after each of the
        // following searches, so these checks need that same view to stay on screen.
        View all = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        searchFor(search, "肺癌");
        assertEquals(View.VISIBLE, all.findViewById(R.id.doctor_all_layout).getVisibility());
        assertEquals(View.VISIBLE, all.findViewById(R.id.group_all_layout).getVisibility());
        // topic_more stays hidden here because this key finds fewer than three topics.
        assertEquals(View.GONE, all.findViewById(R.id.topic_more).getVisibility());
        // Nothing of the earlier search stays: no doctor or hospital has to do with diet.
        searchFor(search, "饮食");
        // Sections left over from the previous search must be hidden when the new one finds
        // nothing of their kind.
        assertEquals(View.GONE, all.findViewById(R.id.doctor_all_layout).getVisibility());
        assertEquals(View.GONE, all.findViewById(R.id.group_all_layout).getVisibility());
        assertEquals("#饮食营养#", name(row(search, R.id.topic_layout)));
        // Three topics or more offer the topic tab.
        searchFor(search, "癌");
        // This key matches three topics, which is enough to show topic_more.
        assertEquals(View.VISIBLE, all.findViewById(R.id.topic_more).getVisibility());
        // topic_more switches to the topic tab, whose list fills with exactly those three topics.
        click(search, R.id.topic_more);
        XListView topics = search.findViewById(R.id.listview);
        waitFor("the topics", () -> HomeTest.items(topics).size() == 3);
        // Going back to the all tab before the next search makes the fragment found below the
        // all-results one again.
        click(search, R.id.all);
        searchFor(search, "没有这样的内容");
        // The fragment is looked up again after the tab switches rather than reusing the view held
        // in all.
        View again = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        // A key that matches nothing shows the empty layout and hides every section, the topic
        // section included.
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.topic_all_layout).getVisibility());
    }

    @Test
    public void aLaterPageOfUsersOrGroupsIsListedBelowTheFirst() {
        // Twelve users and twelve groups: more than a page of each.
        for (int i = 0; i < 12; i++) {
            // All the names share the 同路 prefix, so a single search matches all twelve users and
            // all twelve groups.
            mBackend.store().add("users", JsonParser.parseString("{\"nickName\":\"同路人" + i + "\",\"avatarUrl\":\"\"}").getAsJsonObject());
            mBackend.store().add("groups", JsonParser.parseString("{\"name\":\"同路群" + i + "\",\"avatar\":\"\"}").getAsJsonObject());
        }
        // Logging in only after the additions means the searches see the new users and groups.
        logIn(PHONE, PASSWORD);
        SearchResultForTabActivity search = launch(SearchResultForTabActivity.class);
        searchFor(search, "同路");
        // Users (the product tab) and groups both go through the same paging check.
        for (int tab : new int[]{R.id.product, R.id.group}) {
            click(search, tab);
            XListView list = search.findViewById(R.id.listview);
            // The first page holds ten rows, so two of the twelve are left for a second page.
            waitFor("the first page", () -> HomeTest.items(list).size() == 10);
            ((XListView.IXListViewListener) search.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onLoadMore();
            // settle lets the page request finish; the count of 12 shows that the two new rows are
            // appended below the first ten, not swapped in for them.
            settle();
            assertEquals(12, HomeTest.items(list).size());
        }
    }

    @Test
    public void anExpiredSessionOnTheSearchGoesBackToLogIn() {
        logIn(PHONE, PASSWORD);
        // Replacing the stored token with one the backend rejects makes the screen's next request
        // fail as a lapsed session.
        LoginInfoCache.getInstance().setToken("expired");
        // The search screen's own first request meets the rejected token, so no user action is
        // needed to trigger the redirect.
        launch(SearchResultForTabActivity.class);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        // After the redirect the cached token is cleared as well.
        assertEquals("", LoginInfoCache.getInstance().getToken());
    }

    /**
     * Typing can trigger a suggestion request, so the test settles before pressing search and
     * again so the results are in when the caller checks them.
     */
    private static void searchFor(SearchResultForTabActivity search, String text) {
        type(search, R.id.search_edittext, text);
        settle();
        click(search, R.id.search_textview);
        settle();
    }

    /** Opens the tab, waits for its list and opens its first row. */
    private static Intent openFirst(SearchResultForTabActivity search, int tab, Class<? extends Activity> screen) {
        click(search, tab);
        // Every tab's list is found under R.id.listview on the activity, so the lookup finds the
        // list of whichever tab is showing.
        XListView list = search.findViewById(R.id.listview);
        waitFor("the results", () -> !HomeTest.items(list).isEmpty());
        // Offsetting by the header count taps the first data row, not a header.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // The intent of the screen the tap opened is returned so the caller can read its extras.
        return HomeTest.opened(search, screen);
    }

    /** The texts of a keyword grid's chips. */
    static List<String> chips(Activity activity, int grid) {
        List<String> chips = new ArrayList<>();
        ViewGroup group = activity.findViewById(grid);
        // Children are read in order, so the returned texts keep the grid's order; each chip's
        // text sits in its like_textview.
        for (int i = 0; i < group.getChildCount(); i++) {
            chips.add(text(group.getChildAt(i), R.id.like_textview));
        }
        return chips;
    }

    /** The first row of a section of the "all" results, or null. */
    static View row(Activity activity, int section) {
        ViewGroup rows = activity.findViewById(section);
        // A section with no children means nothing of that kind was found, so null is returned for
        // waitFor conditions and callers to test.
        return rows.getChildCount() == 0 ? null : rows.getChildAt(0);
    }

    /**
     * A result row's displayed name is its tv_name text.
     */
    private static String name(View row) {
        return text(row, R.id.tv_name);
    }
}
