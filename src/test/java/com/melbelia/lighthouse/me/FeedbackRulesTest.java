/*
 * Checks the input rules of the feedback screen reached from the log-in screen and of customer
 * service reached from the Me tab, plus the about screen's update offer. The first test sends
 * feedback without logging in, so the stored record carries a contact phone and no userId. It then
 * finds customer service refusing an empty message without adding a record. The second test raises
 * the stored app version and checks that the about screen offers the package through a VIEW
 * intent.
 */
package com.melbelia.lighthouse.me;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.Login.ProblemActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.AboutUsActivity;
import com.melbelia.lighthouse.activity.Me.CallActivity;
import com.melbelia.lighthouse.activity.Me.FeedbackActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules customer service and about us rests on: empty messages refused, feedback before log-in, a newer version. */
public class FeedbackRulesTest extends MeTestCase {

    @Test
    public void feedbackFromTheLogInScreenNeedsNoLogInButATextAsCustomerServiceDoes() {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        click(login, R.id.rl_problem);
        ProblemActivity problem = next(login, ProblemActivity.class);
        click(problem, R.id.rl_send);
        FeedbackActivity feedback = next(problem, FeedbackActivity.class);
        // A picture's permission request that the user cancels gives no results: refused, no crash.
        feedback.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals("请设置必要权限", toast());
        // A picture whose upload fails (it is gone from the phone) is dropped, and the user is told.
        feedback.onRequestPermissionsResult(100, new String[3], new int[3]);
        // A path that does not exist makes the upload fail, and the grid is left with a single
        // cell.
        ProfileTest.choose(feedback, new File("gone.jpg"));
        waitForToast("图片上传失败，请重试");
        assertEquals(1, ((GridView) feedback.findViewById(R.id.gridview_complaint)).getAdapter().getCount());
        click(feedback, R.id.tv_next);
        // Sending with an empty description is refused with this toast.
        assertEquals("请输入意见或建议描述", toast());
        type(feedback, R.id.ed_description, "收不到验证码");
        type(feedback, R.id.ed_phone, "13900000009");
        click(feedback, R.id.tv_next);
        waitFor("sending", feedback::isFinishing);
        assertEquals("已提交", toast());
        JsonObject sent = mBackend.store().all("feedbacks").get(0);
        // The phone is stored under contract, and no userId is stored because no one is logged in.
        assertEquals("13900000009", sent.get("contract").getAsString());
        assertFalse(sent.has("userId"));

        View me = meTab(logIn(PHONE, PASSWORD));
        tap(me, R.id.ll_ai);
        CallActivity call = next((MainActivity) me.getContext(), CallActivity.class);
        // Customer service uses its own wording for an empty message. After settle(), the store
        // still holds only the earlier feedback.
        click(call, R.id.tv_next);
        assertEquals("您未填写留言", toast());
        settle();
        assertEquals(1, mBackend.store().all("feedbacks").size());
    }

    @Test
    public void aNewerVersionOffersItsDownload() {
        // App record 1 is raised to 1.1.0, above the 1.0.0 the about screen reports as its own
        // version.
        JsonObject app = mBackend.store().get("apps", 1);
        app.addProperty("version", "1.1.0");
        app.addProperty("packageUrl", "http://127.0.0.1/lighthouse-1.1.0.apk");
        MainActivity main = logIn(PHONE, PASSWORD);
        tap(meTab(main), R.id.ll_about);
        AboutUsActivity about = next(main, AboutUsActivity.class);
        assertEquals("您有新版本更新", text(about, R.id.tv_app_version));
        // Tapping the version text starts an ACTION_VIEW intent on the packageUrl.
        click(about, R.id.tv_app_version);
        Intent download = started(about);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("lighthouse-1.1.0.apk"));
    }
}
