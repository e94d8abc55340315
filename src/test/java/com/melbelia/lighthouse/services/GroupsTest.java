/*
 * Drives the patient-group screens opened from the home page, plus the customer-service record
 * screen. The app is checked against the backend's groupMembers and groupMessages. In the list,
 * the user joins a group and opens a chat to send a message. The group's info page is then used to
 * view members and the notice, rename the user's own nickname, set do-not-disturb, clear the chat
 * and leave. Other tests cover unread counts, refused nicknames, an expired token, messages from
 * another group, and the service records' row layout. The member helper finds a user's membership
 * row, or returns null once it is gone.
 */
package com.melbelia.lighthouse.services;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMMessage;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Groups.ChatActivity;
import com.melbelia.lighthouse.activity.Groups.ChatGroupsActivity;
import com.melbelia.lighthouse.activity.Groups.GroupInfoDetailActivity;
import com.melbelia.lighthouse.activity.Groups.GroupTipMoreActivity;
import com.melbelia.lighthouse.activity.Groups.GroupUsersListActivity;
import com.melbelia.lighthouse.activity.Groups.GroupsListActivity;
import com.melbelia.lighthouse.activity.Groups.UpdateGroupMemberNickNameActivity;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.PersonalActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Patient groups from the home page's 群组, and the customer-service records. */
public class GroupsTest extends ServicesCase {

    @Test
    public void joinsChatsSetsUpAndLeavesGroups() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_groups);
        GroupsListActivity groups = next(main, GroupsListActivity.class);
        // The joined group shows its last message and two unread ones; the others can be joined.
        assertRows(groups, R.id.article_listview, "肺癌病友交流群 | 谢谢，我记下了。 | 2024-05-18 10:06:00 | 2 |",
                "乳腺癌康复互助群 | 乳腺癌术后康复经验交流。 | 加入", "化疗护理群 | 化疗期间的饮食与护理。 | 加入");

        // Joining starts the new group's chat, which has one member. The membership takes the
        // user's own nickname.
        clickInRow(groups, R.id.article_listview, "化疗护理群", R.id.rl_join);
        waitForToast("已加入");
        ChatActivity joined = next(groups, ChatActivity.class);
        assertShows(joined, "化疗护理群( 1人 )");
        assertEquals("灯塔患友", mBackend.store().where("groupMembers", "groupId", 703).get(0).get("myNickName").getAsString());

        // The chat: the messages so far, and a new one.
        tapRow(groups, R.id.article_listview, "肺癌病友交流群");
        ChatActivity chat = next(groups, ChatActivity.class);
        assertShows(chat, "肺癌病友交流群( 2人 )");
        assertRows(chat, R.id.listview, "新患友 | 大家好，我刚确诊", "灯塔患友 | 少量多餐", "新患友 | 谢谢，我记下了。");
        type(chat, R.id.input_edit_text, "今天复查结果不错");
        click(chat, R.id.send_msg_button);
        // Sending adds a fourth row once the reply arrives, and the stored message names user 1001
        // as its sender.
        waitFor("the message", () -> rows(chat, R.id.listview).size() == 4);
        assertEquals(1001, mBackend.store().find("groupMessages", "content", "今天复查结果不错").get("sendUserId").getAsInt());

        // The group's page: members, notice, my nickname, do-not-disturb.
        clickTitleRight(chat);
        GroupInfoDetailActivity info = next(chat, GroupInfoDetailActivity.class);
        assertShows(info, "肺癌病友交流群 | 群成员( 2人 ) | 查看全部 | 灯塔患友 | 新患友 | 群公告 | 查看更多 | 请文明交流，勿发广告。");
        click(info, R.id.tv_all_user);
        GroupUsersListActivity users = next(info, GroupUsersListActivity.class);
        tapRow(users, R.id.article_listview, "新患友");
        // Tapping a member opens that member's personal page, passing the id as the USER_ID_LONG
        // extra.
        assertEquals(1002L, next(users, PersonalActivity.class).getIntent().getLongExtra("USER_ID_LONG", 0));
        click(info, R.id.tv_tips_more);
        assertShows(next(info, GroupTipMoreActivity.class), "请文明交流，勿发广告。");
        click(info, R.id.rl_my_nick);
        UpdateGroupMemberNickNameActivity nick = next(info, UpdateGroupMemberNickNameActivity.class);
        type(nick, R.id.search_edittext, "老灯塔");
        clickTitleRight(nick);
        waitForToast("修改成功");
        assertTrue(nick.isFinishing());
        JsonObject me = member(701, 1001);
        assertEquals("老灯塔", me.get("myNickName").getAsString());
        // (the switch sends the stored setting once it shows it)
        waitFor("the setting shown", () -> me.has("muteNotice"));
        click(info, R.id.switch_button_message_setting);
        waitFor("do-not-disturb", () -> me.has("muteNotice") && me.get("muteNotice").getAsBoolean());

        // Clearing the messages empties this member's chat.
        click(info, R.id.rl_clear);
        // Clearing closes the info page, and the chat is then asserted to show no rows.
        waitFor("the clearing", info::isFinishing);
        assertRows(chat, R.id.listview);

        // Leaving the group closes its chat.
        clickTitleRight(chat);
        GroupInfoDetailActivity again = next(chat, GroupInfoDetailActivity.class);
        assertShows(again, "老灯塔");
        click(again, R.id.rl_quitgroup);
        waitForToast("已退出");
        assertTrue(again.isFinishing());
        // Leaving closes both the info page and the chat beneath it, and the membership row is
        // gone.
        assertTrue(chat.isFinishing());
        assertNull(member(701, 1001));
    }

    @Test
    public void aChatIsReadOnceANicknameIsNeededAndAnExpiredLogInLeadsToLogIn() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_groups);
        GroupsListActivity groups = next(main, GroupsListActivity.class);
        tapRow(groups, R.id.article_listview, "肺癌病友交流群");
        ChatActivity chat = next(groups, ChatActivity.class);
        // Opening the chat marks the group's messages as read.
        assertRows(chat, R.id.listview, "大家好", "少量多餐", "谢谢");
        // The list shown again has no unread messages for the group.
        click(main, R.id.ll_groups);
        GroupsListActivity shown = next(main, GroupsListActivity.class);
        assertRows(shown, R.id.article_listview, "肺癌病友交流群", "乳腺癌康复互助群", "化疗护理群");
        // Reopened, the list's first row ends with an empty unread field instead of the earlier 2.
        assertEquals("肺癌病友交流群 | 谢谢，我记下了。 | 2024-05-18 10:06:00 | ", rows(shown, R.id.article_listview).get(0));

        clickTitleRight(chat);
        GroupInfoDetailActivity info = next(chat, GroupInfoDetailActivity.class);
        click(info, R.id.rl_my_nick);
        UpdateGroupMemberNickNameActivity nick = next(info, UpdateGroupMemberNickNameActivity.class);
        // A nickname of spaces counts as empty: the screen stays open and the stored nickname is
        // kept.
        type(nick, R.id.search_edittext, "  ");
        clickTitleRight(nick);
        waitForToast("请输入群昵称");
        assertFalse(nick.isFinishing());
        assertEquals("灯塔患友", member(701, 1001).get("myNickName").getAsString());

        // With an unknown token, joining another group starts the log-in screen and adds no
        // membership to group 702.
        LoginInfoCache.getInstance().setToken("expired");
        clickInRow(groups, R.id.article_listview, "乳腺癌康复互助群", R.id.rl_join);
        waitFor("the log-in screen", () -> started(groups) != null);
        next(groups, LoginMainActivity.class);
        assertNull(member(702, 1001));
    }

    /** A message of my other group, arriving while this group's chat is open, is not shown in it. */
    @Test
    public void aChatShowsOnlyItsGroupsMessages() throws Exception {
        // Adds the user to group 702 before log-in, so the user belongs to two groups when the
        // message below arrives.
        mBackend.store().add("groupMembers", JsonParser.parseString("{\"groupId\":702,\"userId\":1001,\"myNickName\":\"灯塔患友\"}").getAsJsonObject());
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.ll_groups);
        GroupsListActivity groups = next(main, GroupsListActivity.class);
        tapRow(groups, R.id.article_listview, "肺癌病友交流群");
        ChatActivity chat = next(groups, ChatActivity.class);
        assertRows(chat, R.id.listview, "大家好", "少量多餐", "谢谢");
        // An incoming message whose body names group 702, delivered while group 701's chat is
        // open.
        receive(EMMessage.createTxtSendMessage("{\"groupPatientId\":702,\"sendUserId\":1002,\"nickName\":\"新患友\",\"content\":\"复查前要空腹吗？\"}", "1001"));
        assertEquals(3, rows(chat, R.id.listview).size());
    }

    @Test
    public void customerServiceRecordsOpenedAsTheirOwnLaunchDoes() {
        // Nothing in the app opens this screen; its launch() does.
        MainActivity main = logIn(PHONE, PASSWORD);
        ChatGroupsActivity.launch(main);
        ChatGroupsActivity service = next(main, ChatGroupsActivity.class);
        assertRows(service, R.id.article_listview, "灯塔客服 | 您好，我是灯塔客服", "灯塔患友 | 我想预约绿色通道的挂号协助。",
                "灯塔客服 | 好的，请在首页的绿色通道中提交预约");
        // The user's own record is drawn on the right, the service's on the left.
        ListView list = service.findViewById(R.id.article_listview);
        // Row positions in the adapter begin after any header views, so view types are read from
        // that offset.
        int first = list.getHeaderViewsCount();
        // The service's first record has view type 0 and the user's record type 1, which selects
        // the side each is drawn on.
        assertEquals(0, list.getAdapter().getItemViewType(first));
        assertEquals(1, list.getAdapter().getItemViewType(first + 1));
        tapRow(service, R.id.article_listview, "我想预约");
        // Tapping the user's own record opens the personal page of user 1001.
        assertEquals(1001L, next(service, PersonalActivity.class).getIntent().getLongExtra("USER_ID_LONG", 0));
    }

    private JsonObject member(long groupId, long userId) {
        // Scans the group's member rows for the user's id and returns null when there is none,
        // which the leaving and expired-log-in checks use.
        List<JsonObject> members = mBackend.store().where("groupMembers", "groupId", groupId);
        return members.stream().filter(m -> m.get("userId").getAsLong() == userId).findFirst().orElse(null);
    }
}
