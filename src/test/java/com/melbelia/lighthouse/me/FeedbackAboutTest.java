/*
 * Walks the customer-service screen and the about-us screen opened from the Me tab, checking what
 * reaches the backend store and what the screens show. The first test confirms that the WeChat
 * button opens nothing and sends a message with a picture once its upload has finished. It then
 * checks the version texts and the user agreement's URL. The second test deletes the uploaded
 * picture before sending and checks that the stored feedback has no picture URLs. Picture picking
 * uses ProfileTest's static helpers, which answer the photo selector the screen started.
 */
package com.melbelia.lighthouse.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.AboutUsActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service (WeChat, a message with a picture) from the Me tab, and about us with the agreements. */
public class FeedbackAboutTest extends MeTestCase {

    @Test
    public void feedbackWithAPictureAndAboutUsWithItsAgreements() throws IOException {
        MainActivity main = logIn(PHONE, PASSWORD);
        View me = meTab(main);
        tap(me, R.id.ll_ai);
        CallActivity call = next(main, CallActivity.class);
        // WeChat's customer service needs the WeChat app, which this device lacks: the SDK refuses, nothing opens.
        click(call, R.id.tv_call);
        // The SDK's refusal is visible only in its log tag, so it is read from ShadowLog.
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertNull(started(call));
        assertFalse(call.isFinishing());

        type(call, R.id.ed_description, "药品说明看不清楚");
        GridView pictures = call.findViewById(R.id.gridview_complaint);
        // Clicking the grid's first cell asks for permissions. Three zero results mean all
        // granted, since 0 is PackageManager.PERMISSION_GRANTED, and the photo selector opens.
        pictures.performItemClick(null, 0, 0);
        call.onRequestPermissionsResult(100, new String[3], new int[3]);
        ProfileTest.pick(call);
        // The upload counts as done once the screen's private mUploadNewEntityList is non-empty.
        waitFor("the picture's upload", () -> !((List<?>) ProfileTest.field(call, "mUploadNewEntityList")).isEmpty());
        click(call, R.id.tv_next);
        waitFor("sending", call::isFinishing);
        assertEquals("已提交", toast());
        // The stored feedback keeps the text as advise, the logged-in user as userId, and the
        // uploaded picture's path under /files/.
        JsonObject feedback = mBackend.store().all("feedbacks").get(0);
        assertEquals("药品说明看不清楚", feedback.get("advise").getAsString());
        assertEquals(1001, feedback.get("userId").getAsInt());
        assertTrue(feedback.getAsJsonArray("picUrls").get(0).getAsString().startsWith("/files/"));

        tap(me, R.id.ll_about);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("版本V1.0.0", text(about, R.id.tv_code));
        assertEquals("已是最新版本", text(about, R.id.tv_app_version));
        click(about, R.id.rl_useragreement);
        WebViewActivity agreement = next(about, WebViewActivity.class);
        WebView page = agreement.findViewById(R.id.web_view);
        // The shadow WebView records the last URL it was asked to load without fetching it.
        assertEquals("https://app.example/agreement/userAgreement.html", shadowOf(page).getLastLoadedUrl());
        // No network reaches the agreement's site here: the page gives no title, so none shows.
        assertEquals("", text(agreement, R.id.tv_title));
    }

    /** A message waits for its picture's upload; a picture deleted after it is not sent. */
    @Test
    public void aDeletedPictureIsNotSent() throws IOException {
        MainActivity main = logIn(PHONE, PASSWORD);
        tap(meTab(main), R.id.ll_ai);
        CallActivity call = next(main, CallActivity.class);
        type(call, R.id.ed_description, "药品说明看不清楚");
        GridView pictures = call.findViewById(R.id.gridview_complaint);
        pictures.performItemClick(null, 0, 0);
        call.onRequestPermissionsResult(100, new String[3], new int[3]);
        ProfileTest.choose(call, ProfileTest.picture());
        click(call, R.id.tv_next);
        // Sending while the upload is still running is refused with a toast.
        assertEquals("图片上传中，请稍后操作", toast());
        waitFor("the picture's upload", () -> !((List<?>) ProfileTest.field(call, "mUploadNewEntityList")).isEmpty());
        // The delete button lives on the view the adapter builds for cell 0. Clicking it drops the
        // uploaded picture, so picUrls is stored empty.
        pictures.getAdapter().getView(0, null, pictures).findViewById(R.id.iv_image_view_delete).performClick();
        click(call, R.id.tv_next);
        waitFor("sending", call::isFinishing);
        assertEquals(0, mBackend.store().all("feedbacks").get(0).getAsJsonArray("picUrls").size());
    }
}
