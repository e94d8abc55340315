/*
 * Tests posting from the community tab. The first test writes text, takes a topic from the topic
 * list, adds a gallery picture through the photo selector and makes the post private. It checks
 * both the stored post and the feed's first row, then forwards another user's post. The second
 * test cuts the server's topics down to one and checks that the hot-topic strip offers only that
 * topic and inserts it into the text. The helpers read the latest stored post, poll the screen's
 * private upload flag, hand results back between activities and put a real JPEG in the media
 * store.
 */
package com.melbelia.lighthouse.community;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Community.ForwardPostActivity;
import com.melbelia.lighthouse.activity.Community.SendPostActivity;
import com.melbelia.lighthouse.activity.Community.TopicMoreActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a post with a picture, a topic and who may see it, and forwarding one; both lead the feed. */
public class PublishTest extends CommunityTestCase {

    @Test
    public void publishesAPrivatePostWithAPictureAndForwardsAnother() throws IOException {
        MainActivity main = logIn(PHONE, PASSWORD);
        tap(communityTab(main), R.id.iv_send_post);
        SendPostActivity send = next(main, SendPostActivity.class);
        type(send, R.id.ed_send_post, "今天复查一切正常");

        // The topic comes from the topic list, which hands it back into the text.
        click(send, R.id.iv_j);
        TopicMoreActivity topics = next(send, TopicMoreActivity.class);
        tapRow(topics.findViewById(R.id.article_listview), 0);
        // The topic screen finishes with a result, and the result must be delivered before the
        // text field is read.
        returnResult(send, topics);
        // The chosen topic is appended straight after the typed text, as #name#.
        assertEquals("今天复查一切正常#抗癌日记#", text(send, R.id.ed_send_post));

        // A picture from the device's gallery, picked in the photo selector and uploaded at once.
        pictureInGallery(send);
        click(send, R.id.iv_add_image);
        // Answers the screen's permission request with code 100 and three results of 0, which
        // equals PERMISSION_GRANTED.
        send.onRequestPermissionsResult(100, new String[3], new int[3]);
        PhotoSelectorActivity selector = next(send, PhotoSelectorActivity.class);
        // The grid has no id to look it up by, so it is reached by position: the second child of
        // the content view's first child.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Picks the grid item at position 1.
        grid.performItemClick(null, 1, 1);
        ((ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(0)).getChildAt(2).performClick();
        returnResult(send, selector);
        // The upload is answered asynchronously, so the test polls the screen's flag rather than
        // asserting at once.
        waitFor("the upload", () -> uploaded(send));

        // One tap on the visibility toggle switches it to 私密.
        click(send, R.id.ll_btn);
        assertEquals("私密", text(send, R.id.tv_btn));
        click(send, R.id.tv_send);
        // Publishing ends by starting the next screen, so a started intent signals that the server
        // has answered.
        waitFor("publishing", () -> started(send) != null);
        assertEquals("发布成功", toast());
        JsonObject post = newest();
        assertEquals("今天复查一切正常#抗癌日记#", post.get("summary").getAsString());
        // The cover is the server path the uploaded picture got.
        assertTrue(post.get("coverUrl").getAsString().startsWith("/files/"));
        // The topic picked earlier is stored by its id, 101.
        assertEquals("[101]", post.get("topicIds").toString());

        // Sending leads to a new MainActivity, and its feed is read afresh.
        MainActivity again = next(send, MainActivity.class);
        ListView feed = communityTab(again).findViewById(R.id.list_community);
        View mine = row(feed, 0);
        assertEquals("今天复查一切正常#抗癌日记#", text(mine, R.id.tv_content));
        // tv_suo appears on the private post, and rl_photo_bg frames its picture.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_suo).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_photo_bg).getVisibility());

        // Forwarding the other user's newest post.
        tap(row(feed, 1), R.id.tv_post);
        ForwardPostActivity forward = next(again, ForwardPostActivity.class);
        assertEquals("@新患友", text(forward, R.id.tv_nick_name));
        type(forward, R.id.ed_send_post, "转给大家看看");
        click(forward, R.id.tv_send);
        waitFor("forwarding", () -> started(forward) != null);
        // The forward is stored as a new post whose shareId points to the shared post, 2006.
        assertEquals("2006", newest().get("shareId").getAsString());
        View shared = row(communityTab(next(forward, MainActivity.class)).findViewById(R.id.list_community), 0);
        assertEquals("转给大家看看", text(shared, R.id.tv_content_share));
        // The quoted original reads @author, a colon, then its text.
        assertTrue(text(shared, R.id.tv_content_01).startsWith("@新患友:#抗癌日记# 确诊一年了"));
    }

    @Test
    public void theOnlyHotTopicIsOfferedAndATapAddsItToThePost() {
        MainActivity main = logIn(PHONE, PASSWORD);
        View tab = communityTab(main);
        // The server now knows one topic: the hot list holds just that one.
        List<JsonObject> topics = mBackend.store().all("communityTopics");
        // Every topic after the first is removed before the send screen opens, so that screen
        // loads only the first.
        topics.subList(1, topics.size()).forEach(topic -> mBackend.store().remove("communityTopics", topic));
        tap(tab, R.id.iv_send_post);
        SendPostActivity send = next(main, SendPostActivity.class);
        ViewGroup hot = send.findViewById(R.id.wwl_send_past);
        // A single entry, rendered by shown() with its trailing separator.
        assertEquals("#抗癌日记# | ", shown(hot));
        hot.getChildAt(0).findViewById(R.id.like_textview).performClick();
        // A tap on a hot topic puts its #name# into the empty text field.
        assertEquals("#抗癌日记#", text(send, R.id.ed_send_post));
    }

    /**
     * The last post in the store is taken as the newest; with no posts, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private JsonObject newest() {
        List<JsonObject> posts = mBackend.store().all("posts");
        return posts.get(posts.size() - 1);
    }

    /** Whether the screen's upload has been answered (its own flag: it then lets pictures be removed). */
    private static boolean uploaded(SendPostActivity send) {
        try {
            // isSend is private to the screen, so it is read by reflection, and a missing field
            // turns into an AssertionError.
            Field isSend = SendPostActivity.class.getDeclaredField("isSend");
            isSend.setAccessible(true);
            return (Boolean) isSend.get(send);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result a finished screen set back to the screen that started it, as the system does. */
    static void returnResult(android.app.Activity to, android.app.Activity finished) {
        ShadowActivity done = shadowOf(finished);
        // Only a screen that has called finish has a result to hand back.
        assertTrue(finished.isFinishing());
        // Passing the finished screen's own starting intent lets Robolectric match it to the
        // request code the caller used.
        shadowOf(to).receiveResult(finished.getIntent(), done.getResultCode(), done.getResultIntent());
        settle();
    }

    /** A picture in the device's media store, as the camera would leave it. */
    private static void pictureInGallery(android.content.Context context) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "checkup.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The inserted row's DATA column gives the file path the resolver expects.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // The folder may not exist yet.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // An 8×8 bitmap compressed at quality 90 is enough to make a file that decodes as
                // a picture.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
