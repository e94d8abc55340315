/*
 * Drives the Me tab through a logged-in user and checks the rules it enforces against the
 * backend's store. The tests cover a refused profile edit, a fans privacy setting that another
 * account then runs into, a block added and removed through the black list, a browse that is
 * recorded and deleted, and an expired token that sends the app back to log-in. Each test starts
 * from logIn and meTab, reaches later screens through next(), and checks results both on screen
 * and in mBackend.store().
 */
package com.melbelia.lighthouse.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.CommunityListActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.BlackListActivity;
import com.melbelia.lighthouse.activity.Me.FansListActivity;
import com.melbelia.lighthouse.activity.Me.MyCollectionActivity;
import com.melbelia.lighthouse.activity.Me.MyPraiseListActivity;
import com.melbelia.lighthouse.activity.Me.MyProfileActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.activity.Me.PrivacyActivity;
import com.melbelia.lighthouse.activity.Me.RecentBrowseListActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;
import com.melbelia.lighthouse.fragment.PostCollectionFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Me tab's profile and lists rests on: what my profile refuses, who may see my fans, the black list, my browses, an expired log-in. */
public class ProfileRulesTest extends MeTestCase {

    @Test
    public void anEmptyNameOrALongIntroIsRefused() {
        View me = meTab(logIn(PHONE, PASSWORD));
        tap(me, R.id.ll_my_profile);
        // The Me tab's view belongs to MainActivity, so its context is cast back to reach the
        // profile screen it starts.
        MyProfileActivity profile = next((MainActivity) me.getContext(), MyProfileActivity.class);
        type(profile, R.id.tv_name, "");
        click(profile, R.id.tv_send);
        // The empty-name refusal is awaited because its toast can arrive after the click returns.
        waitFor("the answer", () -> "请输入昵称".equals(toast()));
        type(profile, R.id.tv_name, "灯塔老友");
        // Builds 201 copies of one character: a 201-char array of '\0' with each replaced, one
        // over the 200-character limit named in the toast.
        type(profile, R.id.et_info, new String(new char[201]).replace('\0', '好'));
        click(profile, R.id.tv_send);
        // Read right after the click, so this refusal must show its toast without any waiting.
        assertEquals("请输入1-200个字符", toast());
        // Lets pending work finish first, so the screen is shown to stay open and nothing was
        // saved, not merely not saved yet.
        settle();
        assertFalse(profile.isFinishing());
        // The typed name differs from the stored one, so an unchanged nickname shows that the long
        // intro blocked the whole save, the name included.
        assertEquals("灯塔患友", mBackend.store().get("users", 1001).get("nickName").getAsString());
    }

    @Test
    public void myPrivacyHidesMyFansAndTheBlackListTakesUsersBack() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View me = meTab(main);
        tap(me, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_privacy);
        PrivacyActivity privacy = next(setting, PrivacyActivity.class);
        // The privacy screen starts at the everyone setting; picking rl_me in the popup must
        // change both the label and the stored value.
        assertEquals("所有人", text(privacy, R.id.tv_check));
        click(privacy, R.id.rl_share);
        clickInPopup(R.id.rl_me);
        waitFor("the setting", () -> popup() == null);
        assertEquals("仅自己可见", text(privacy, R.id.tv_check));
        JsonObject preferences = mBackend.store().get("users", 1001).getAsJsonObject("preferences");
        // The store records the only-me choice as 1 under the key spelled as the app sends it.
        assertEquals(1, preferences.get("viewMyRelatiohship").getAsInt());
        click(privacy, R.id.switch_button);
        settle();
        // Toggling the switch sets the user's recommand preference to false.
        assertFalse(preferences.get("recommand").getAsBoolean());

        // Blocking a collected post's author puts him on my black list; taking him off empties it.
        tap(me, R.id.ll_collection);
        ListView posts = fragment(next(main, MyCollectionActivity.class), PostCollectionFragment.class).getView().findViewById(R.id.list_community);
        tap(row(posts, 0), R.id.iv_del);
        clickInPopup(R.id.tv_black);
        settle();
        // The author of the first collected post is user 1002; exactly one block naming him must
        // exist.
        assertEquals(1, mBackend.store().where("blocks", "blockUserId", 1002).size());
        click(privacy, R.id.rl_black);
        BlackListActivity black = next(privacy, BlackListActivity.class);
        ListView blocked = ProfileTest.list(black);
        assertEquals("新患友", text(row(blocked, 0), R.id.tv_name));
        tap(row(blocked, 0), R.id.tv_remove);
        clickInPopup(R.id.tv_dialog_affirm);
        // Removal is confirmed in a dialog and the list reloads afterwards, so the test waits for
        // it to empty before checking the toast and the store.
        waitFor("the black list again", () -> rows(blocked).size() == 0);
        assertEquals("操作成功", toast());
        assertTrue(mBackend.store().all("blocks").isEmpty());

        // The other user, a fan of mine (no disease chosen: log-in leads him to choose one), may no longer open my fans.
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, "13800000002");
        type(login, R.id.ed_password, PASSWORD);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        // After the second user logs in, the test waits until some screen is started. It then
        // drops that intent, the disease chooser, so the next lookup finds the page opened below.
        waitFor("his log-in", () -> started(login) != null);
        shadowOf(login).getNextStartedActivity();
        // Opens user 1001's personal page as the second user, who is one of 1001's fans.
        PersonalActivity.launch(login, 1001L, false);
        PersonalActivity page = next(login, PersonalActivity.class);
        click(page, R.id.rl_fans);
        assertEquals("该用户设置了权限不可观看", toast());
        // The only-me setting chosen above makes the fans row show a toast and start no screen.
        assertNull(started(page));
    }

    @Test
    public void openingAPostIsBrowsedAndDeletingABrowseForgetsIt() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View me = meTab(main);
        tap(me, R.id.ll_my_praise);
        MyPraiseListActivity liked = next(main, MyPraiseListActivity.class);
        // Opening the first liked post, in CommunityListActivity, is what adds a browse.
        tapRow(ProfileTest.list(liked), 0);
        next(liked, CommunityListActivity.class);
        tap(me, R.id.ll_recent_browse);
        RecentBrowseListActivity browses = next(main, RecentBrowseListActivity.class);
        ListView list = ProfileTest.list(browses);
        // Three browses are shown, and the post just opened comes first.
        assertEquals(3, rows(list).size());
        assertTrue(text(row(list, 0), R.id.tv_content).startsWith("#抗癌日记#"));
        tap(row(list, 0), R.id.iv_del);
        // Deleting the first row reloads the list to two rows, and the store keeps no browse of
        // content 2006.
        waitFor("the browses again", () -> rows(list).size() == 2);
        assertTrue(mBackend.store().where("browses", "contentId", 2006).isEmpty());
    }

    @Test
    public void anExpiredLogInSendsTheUserBackToLogIn() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View me = meTab(main);
        // The stand-in no longer knows the token the app holds: it answers 511.
        LoginInfoCache.getInstance().setToken("expired");
        tap(me, R.id.rl_fans);
        FansListActivity fans = next(main, FansListActivity.class);
        // The log-in intent is read through the application rather than the fans screen, because
        // it is not taken from that screen's queue.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), login.getComponent().getClassName());
        // The failed request leaves the fans list empty.
        assertEquals(0, rows(ProfileTest.list(fans)).size());
    }
}
