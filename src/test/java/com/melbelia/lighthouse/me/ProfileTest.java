/*
 * Walks the Me tab end to end: its header figures, editing the profile with a new avatar, each
 * personal list, the collection tabs and the ID verification form. Picture picking is simulated by
 * answering the PhotoSelectorActivity the screen started, using static helpers that the other Me
 * tests also call. choose delivers a temporary file as the selector's result, pick also runs the
 * main looper, and field reads a private member by reflection to tell when an upload has landed.
 * Data no screen here can create is added straight to the backend store through add before the
 * collection screen opens.
 */
package com.melbelia.lighthouse.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.FansListActivity;
import com.melbelia.lighthouse.activity.Me.IDauthenticationActivity;
import com.melbelia.lighthouse.activity.Me.MyCollectionActivity;
import com.melbelia.lighthouse.activity.Me.MyCommentsListActivity;
import com.melbelia.lighthouse.activity.Me.MyDoctorListActivity;
import com.melbelia.lighthouse.activity.Me.MyFocusListActivity;
import com.melbelia.lighthouse.activity.Me.MyPraiseListActivity;
import com.melbelia.lighthouse.activity.Me.MyProfileActivity;
import com.melbelia.lighthouse.activity.Me.RecentBrowseListActivity;
import com.melbelia.lighthouse.fragment.DoctorCollectionFragment;
import com.melbelia.lighthouse.fragment.FreeMedicalCollectionFragment;
import com.melbelia.lighthouse.fragment.MedicineCollectionFragment;
import com.melbelia.lighthouse.fragment.PostCollectionFragment;
import com.melbelia.lighthouse.fragment.QuestionAnswerCollectionFragment;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's info, counts and membership, editing my base info and avatar, and my lists. */
public class ProfileTest extends MeTestCase {

    @Test
    public void meShowsMyInfoEditsItAndOpensMyLists() throws IOException {
        MainActivity main = logIn(PHONE, PASSWORD);
        View me = meTab(main);
        // The header counts load after the tab appears, so the test waits for a likes count of 2
        // before reading the other fields.
        waitFor("my counts", () -> "2".equals(text(me, R.id.tv_praise)));
        assertEquals("灯塔患友", text(me, R.id.tv_name));
        assertEquals("灯塔会员:2030-01-31到期", text(me, R.id.tv_member));
        assertEquals("0", text(me, R.id.tv_count));
        assertEquals("1", text(me, R.id.tv_fans));

        // My base info: name, gender and area from their menus, and a new avatar from the gallery.
        tap(me, R.id.ll_my_profile);
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        assertEquals("1968-05", text(profile, R.id.tv_birthday));
        type(profile, R.id.tv_name, "灯塔老友");
        click(profile, R.id.rl_sex);
        // In the gender menu, rl_fans is the entry that ends up saved as 女.
        clickInPopup(R.id.rl_fans);
        click(profile, R.id.rl_grade);
        // The area menu's children are searched for the one holding 上海市; clicking it saves
        // provinceCode 310000.
        ViewGroup areas = popup().getContentView().findViewById(R.id.ll_title);
        for (int i = 0; i < areas.getChildCount(); i++) {
            if (withText(areas.getChildAt(i), "上海市") != null) {
                areas.getChildAt(i).performClick();
            }
        }
        click(profile, R.id.rl_photo);
        // Granted permission results open the photo selector, which pick then answers.
        profile.onRequestPermissionsResult(100, new String[3], new int[3]);
        pick(profile);
        // Saving waits for the screen's private imgUrl, which is set once the avatar upload
        // returns.
        waitFor("the avatar's upload", () -> field(profile, "imgUrl") != null);
        click(profile, R.id.tv_send);
        waitFor("saving", profile::isFinishing);
        assertEquals("已保存", toast());
        JsonObject user = mBackend.store().get("users", 1001);
        assertEquals("灯塔老友", user.get("nickName").getAsString());
        assertEquals("女", user.get("gender").getAsString());
        assertEquals("310000", user.get("provinceCode").getAsString());
        // The birthday is stored as it was shown, because only the name, gender, area and avatar
        // were changed.
        assertEquals("1968-05", user.get("birthday").getAsString());
        assertTrue(user.get("avatarUrl").getAsString().startsWith("/files/"));

        // My lists.
        tap(me, R.id.rl_fans);
        assertEquals("新患友", text(row(list(next(main, FansListActivity.class)), 0), R.id.tv_name));
        tap(me, R.id.rl_my_focus);
        assertEquals(View.VISIBLE, next(main, MyFocusListActivity.class).findViewById(R.id.empty_layout).getVisibility());
        tap(me, R.id.ll_my_comment);
        ListView comments = list(next(main, MyCommentsListActivity.class));
        // Row 1 shows the reply text and, in tv_sourcenickname, the comment it answers under the
        // new nickname.
        assertEquals(3, rows(comments).size());
        assertEquals("嗯嗯，加油！", text(row(comments, 1), R.id.tv_content));
        assertEquals("@灯塔老友:谢谢分享，很有用！", text(row(comments, 1), R.id.tv_sourcenickname));
        tap(me, R.id.ll_my_praise);
        assertTrue(text(row(list(next(main, MyPraiseListActivity.class)), 0), R.id.tv_content).startsWith("#抗癌日记#"));
        tap(me, R.id.ll_recent_browse);
        ListView browses = list(next(main, RecentBrowseListActivity.class));
        assertTrue(text(row(browses, 0), R.id.tv_content).startsWith("#化疗那些事#"));
        assertEquals("化疗后没有胃口怎么办？", text(row(browses, 1), R.id.tv_title));

        // My collections, a tab for each kind; a doctor of mine collected from his page first.
        tap(me, R.id.ll_my_doctor);
        MyDoctorListActivity doctors = next(main, MyDoctorListActivity.class);
        // Row 2 opens that doctor's page, where collecting adds a doctorCollects record. The wait
        // ensures the record exists before the collection screen opens.
        tapRow(list(doctors), 2);
        DoctorInformationActivity doctor = next(doctors, DoctorInformationActivity.class);
        click(doctor, R.id.rl_collection);
        waitFor("the doctor collected", () -> !mBackend.store().all("doctorCollects").isEmpty());
        // Drugs and trials are collected on the mall's and the trials' pages, other areas' screens: stand in for them.
        add("drugs", "{'id': 9311, 'shopName': '吉非替尼片', 'shopType': '靶向药', 'price': 547.0, 'picUrl': ''}");
        add("collects", "{'userId': 1001, 'contentType': '12', 'contentId': 9311}");
        add("clinicalTrials", "{'id': 9321, 'title': '肺癌靶向治疗研究', 'diseaseName': '肺癌', 'treatment': '靶向治疗', "
                + "'drug': '示例靶向药', 'indication': 'EGFR突变的晚期非小细胞肺癌'}");
        add("trialCollects", "{'userId': 1001, 'trialId': 9321}");
        tap(me, R.id.ll_collection);
        MyCollectionActivity collection = next(main, MyCollectionActivity.class);
        assertEquals("张明远", text(first(collection, DoctorCollectionFragment.class), R.id.tv_name));
        assertEquals("化疗后没有胃口怎么办？", text(first(collection, QuestionAnswerCollectionFragment.class), R.id.tv_title));
        assertTrue(text(first(collection, PostCollectionFragment.class), R.id.tv_content).startsWith("#化疗那些事#"));
        assertEquals("吉非替尼片", text(first(collection, MedicineCollectionFragment.class), R.id.tv_name));
        // The trial tab builds its title from the trial's diseaseName and treatment.
        assertEquals("招募肺癌患者 | 靶向治疗", text(first(collection, FreeMedicalCollectionFragment.class), R.id.tv_title));

        // There is no service for ID verification: the screen checks the form and says so.
        tap(me, R.id.ll_id_authentication);
        IDauthenticationActivity id = next(main, IDauthenticationActivity.class);
        type(id, R.id.et_name, "刘海");
        type(id, R.id.et_idcard, "11010519680512123X");
        click(id, R.id.tv_submit);
        assertEquals("身份认证暂未开放", toast());
    }

    /**
     * Parses the JSON text and adds the object to the store under the given type.
     */
    private void add(String type, String json) {
        mBackend.store().add(type, JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * Package-visible so that other Me tests can read a screen's article_listview.
     */
    static ListView list(Activity activity) {
        return activity.findViewById(R.id.article_listview);
    }

    /**
     * Returns the first row of the list_community list in the given collection tab.
     */
    private static View first(MyCollectionActivity collection, Class<? extends Fragment> tab) {
        return row(fragment(collection, tab).getView().findViewById(R.id.list_community), 0);
    }

    /** The photo selector the screen opened returns a picture, as its "完成" does. */
    static void pick(Activity activity) throws IOException {
        // Running the main looper lets work the screen posted after the result, such as the
        // upload, run before the caller continues.
        choose(activity, picture());
        ShadowLooper.idleMainLooper();
    }

    static File picture() throws IOException {
        // Each call writes a four-byte file into a new temporary directory, so repeated calls
        // never share a file.
        File picture = new File(Files.createTempDirectory("pictures").toFile(), "avatar.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return picture;
    }

    /** The photo selector returns the picture, with nothing the screen then posts run yet. */
    static void choose(Activity activity, File picture) {
        // The screen must already have started the photo selector. getNextStartedActivity consumes
        // that intent so it does not appear as a later launch.
        Intent selector = started(activity);
        assertEquals(PhotoSelectorActivity.class.getName(), selector.getComponent().getClassName());
        shadowOf(activity).getNextStartedActivity();
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(picture.getPath()));
        // The result carries the picture as a list of PhotoModel under the photos extra.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
    }

    static Object field(Object of, String name) {
        try {
            // Looks only in the object's own class, not its superclasses. A missing field fails
            // the test with an AssertionError.
            Field field = of.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(of);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
