/*
 * Exercises ChatAskActivity on an ask still going on: ask(20) makes the home page report state 1,
 * so 解读报告 opens the chat directly. The doctor's side is played through shared helpers: reply
 * stores a message and tells the app's IM listeners, while receiveRecall and connectionListeners
 * reach the IM client's listeners by reflection. Each step checks both the rows the list shows and
 * the records in the backend store, since the chat reloads from the server after sends, recalls
 * and incoming messages.
 */
package com.melbelia.lighthouse.ask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.custom.XListView;
import com.melbelia.lighthouse.dao.ConfigDao;
import com.melbelia.lighthouse.entity.AskListBean;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat of an ask going on: pictures (into the health records too), quoting, recalling and
 * deleting; older pages, the doctor's side, reminding him, and the IM connection.
 */
public class ChatAskTest extends AskTestCase {

    @Test
    public void picturesQuotesRecallAndDelete() throws Exception {
        JsonObject order = ask(20);
        long orderId = order.get("id").getAsLong();
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 1);
        ChatAskActivity chat = next(main, ChatAskActivity.class);
        // The reply is kept because its stored id and its deletedFor array are checked later,
        // after the quote and the delete.
        JsonObject asked = reply(orderId, "请把最近的血常规发给我看看");
        assertRows(chat, R.id.listview, "张明远 | 请把最近的血常规发给我看看");

        // A picture from the picker: uploaded, then sent as the message's content.
        click(chat, R.id.send_more_button);
        // After this tap the picker starts only once onRequestPermissionsResult has run; there is
        // no dialog here, so the test calls it with every permission granted.
        click(chat, R.id.ll_picture);
        int granted = PackageManager.PERMISSION_GRANTED;
        chat.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{granted, granted, granted});
        started(chat);
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The result passes only the file's path, in a one-item PhotoModel list under the photos
        // extra, so a small temporary file is enough.
        File picture = File.createTempFile("blood_routine", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos",
                new ArrayList<>(Collections.singletonList(new PhotoModel(picture.getPath())))));
        // The upload finishes later, so the test polls for an IMG message; its content must be an
        // uploaded image path, not the local file.
        waitFor("the picture", () -> mBackend.store().find("askMessages", "type", "IMG") != null);
        JsonObject sent = mBackend.store().find("askMessages", "type", "IMG");
        assertTrue(sent.get("content").getAsString(), sent.get("content").getAsString().contains("/image/"));
        // The row the app showed at once is the local file; the reload brings the stand-in's copy.
        ListView list = chat.findViewById(R.id.listview);
        // The list holds its headers, the doctor's reply, the picture and its footers; the picture
        // at index headers+1 is final once its content equals the stored URL rather than the local
        // path.
        waitFor("the picture from the stand-in", () -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2
                + list.getFooterViewsCount() && sent.get("content").getAsString().equals(
                ((AskListBean) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getContent()));
        // A picture of one's own shows the 存入健康档案 action under the sender's name.
        assertRows(chat, R.id.listview, "请把最近的血常规", "灯塔患友 | 存入健康档案");

        // Into the health records as a test's picture.
        shownRow(chat, R.id.listview, "存入健康档案").findViewById(R.id.tv_bao).performClick();
        // iv_one picks the category stored as cateType 1, and the affirm button saves a record
        // whose fileUrl is the uploaded picture.
        clickInPopup(R.id.iv_one);
        clickInPopup(R.id.tv_dialog_affirm);
        waitForToast("保存成功");
        JsonObject record = mBackend.store().find("checkHospRecords", "fileUrl", sent.get("content").getAsString());
        assertEquals(1, record.get("cateType").getAsInt());

        // Quoting the doctor's message in the answer.
        shownRow(chat, R.id.listview, "请把最近的血常规").findViewById(R.id.text_msg_info).performLongClick();
        // tv_yin_left quotes a message from the doctor's side; the quote bar shows his name and
        // text until the answer is sent.
        clickInPopup(R.id.tv_yin_left);
        assertEquals("张明远: 请把最近的血常规发给我看看", ((TextView) own(chat, R.id.name)).getText().toString());
        type(chat, R.id.input_edit_text, "这是上周的结果");
        click(chat, R.id.send_msg_button);
        assertRows(chat, R.id.listview, "请把最近的血常规", "存入健康档案", "灯塔患友 | 这是上周的结果 | 张明远: 请把最近的血常规发给我看看");
        // The answer is stored as type REF: refType holds the quoted message's type, and refText
        // is JSON carrying its id.
        JsonObject quoting = mBackend.store().find("askMessages", "type", "REF");
        assertEquals("NORMAL", quoting.get("refType").getAsString());
        assertTrue(quoting.get("refText").getAsString().contains("\"id\":" + asked.get("id")));
        // Sending clears the quote, so its bar is hidden again.
        assertEquals(View.GONE, own(chat, R.id.ll_yin).getVisibility());

        // Recalling one's own message takes it out of the chat; deleting the doctor's takes it out of mine only.
        shownRow(chat, R.id.listview, "这是上周的结果").findViewById(R.id.text_msg_info).performLongClick();
        // tv_recall, on one's own message, flags the stored REF message as recalled and takes it
        // out of the list.
        clickInPopup(R.id.tv_recall);
        waitForToast("你撤回了一条消息");
        assertRows(chat, R.id.listview, "请把最近的血常规", "存入健康档案");
        assertTrue(quoting.get("recalled").getAsBoolean());
        shownRow(chat, R.id.listview, "请把最近的血常规").findViewById(R.id.text_msg_info).performLongClick();
        // tv_del_left on the doctor's message adds user 1001 to its deletedFor array, so it drops
        // out of this user's list.
        clickInPopup(R.id.tv_del_left);
        assertRows(chat, R.id.listview, "存入健康档案");
        assertEquals("[1001]", asked.get("deletedFor").toString());

        // Voice is not open yet: its button stays hidden.
        click(chat, R.id.input_mode_button);
        assertEquals("功能暂未开放，敬请等待...", toast());
        assertEquals(View.GONE, chat.findViewById(R.id.voice_input_button).getVisibility());
    }

    @Test
    public void olderPagesTheDoctorsSideAndTheImConnection() throws Exception {
        JsonObject order = ask(20);
        long orderId = order.get("id").getAsLong();
        // The twelve messages take turns: odd numbers from user 1001, even ones from the doctor,
        // at 09:11 through 09:22, so 第1条 is oldest and 第12条 newest.
        for (int i = 1; i <= 12; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("orderId", orderId);
            message.addProperty("userId", i % 2 == 0 ? DOCTOR_USER : 1001);
            message.addProperty("content", "第" + i + "条");
            message.addProperty("type", "NORMAL");
            message.addProperty("createDate", "2024-01-01 09:" + (10 + i) + ":00");
            mBackend.store().add("askMessages", message);
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 1);
        ChatAskActivity chat = next(main, ChatAskActivity.class);
        // The newest page first; pulling down brings the older ones above it.
        waitFor("the newest page", () -> rows(chat, R.id.listview).size() == 10);
        // With pages of ten, the newest page runs from 第3条 to 第12条, with the doctor's 第12条 last.
        assertTrue(rows(chat, R.id.listview).get(0).contains("第3条"));
        assertTrue(rows(chat, R.id.listview).get(9).contains("张明远 | 第12条"));
        ((XListView.IXListViewListener) chat).onRefresh();
        // The refresh puts the two older messages on top: 第1条 becomes row 0 and 第3条 moves to row
        // 2.
        waitFor("the older page", () -> rows(chat, R.id.listview).size() == 12);
        assertTrue(rows(chat, R.id.listview).get(0).contains("灯塔患友 | 第1条"));
        assertTrue(rows(chat, R.id.listview).get(2).contains("第3条"));

        // The doctor recalls his last message: the IM client tells the app, which reloads.
        mBackend.store().find("askMessages", "content", "第12条").addProperty("recalled", true);
        // The flag is set in the store before the listeners are told, so the reload leaves 第12条
        // out. The eleven messages left give a newest page of 第2条 to 第11条.
        receiveRecall();
        waitForToast("对方撤回了一条消息");
        waitFor("the recall", () -> rows(chat, R.id.listview).size() == 10 && rows(chat, R.id.listview).get(9).contains("第11条"));

        // Reminding the doctor.
        click(chat, R.id.send_more_button);
        // ll_tis sends a reminder, stored for user 1001 against this order.
        click(chat, R.id.ll_tis);
        waitForToast("提醒成功");
        assertEquals(orderId, mBackend.store().find("askReminders", "userId", 1001).get("orderId").getAsLong());

        // A lost IM connection is made again before the next message goes out.
        for (EMConnectionListener listener : connectionListeners()) {
            // Each registered listener hears that the account logged in on another device;
            // ConfigDao's flag records this until the next send connects again and clears it.
            listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        }
        assertTrue(ConfigDao.getInstance().getIsTi());
        type(chat, R.id.input_edit_text, "收到，谢谢");
        click(chat, R.id.send_msg_button);
        // The send completes later, so the store is polled before the flag is checked.
        waitFor("the message", () -> mBackend.store().find("askMessages", "content", "收到，谢谢") != null);
        assertFalse(ConfigDao.getInstance().getIsTi());
    }

    @Test
    public void aNewMessageAfterOlderPagesBringsBackTheNewestPage() throws Exception {
        long orderId = ask(20).get("id").getAsLong();
        // Twelve doctor replies fill two pages: the ten newest and two older ones.
        for (int i = 1; i <= 12; i++) {
            reply(orderId, "第" + i + "条");
        }
        MainActivity main = logIn(PHONE, PASSWORD);
        readingReport(main, 1);
        ChatAskActivity chat = next(main, ChatAskActivity.class);
        waitFor("the newest page", () -> rows(chat, R.id.listview).size() == 10);
        ((XListView.IXListViewListener) chat).onRefresh();
        waitFor("the older page", () -> rows(chat, R.id.listview).size() == 12);
        // A new reply while the older page shows reloads the newest ten, 第4条 to 第13条, with 第13条
        // last.
        reply(orderId, "第13条");
        waitFor("the newest page again", () -> rows(chat, R.id.listview).size() == 10
                && rows(chat, R.id.listview).get(9).contains("第13条"));
    }
}
