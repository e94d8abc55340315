/*
 * Tests leaving a session against the local backend: log-out from settings, and a token the
 * backend no longer knows. Log-out goes through a confirmation dialog, whose cancel keeps the user
 * and whose confirm clears the session and opens LoginMainActivity. The expiry test swaps the
 * stored token and opens settings, whose request is refused. It checks that the app sends the user
 * to log in, twice in a row.
 */
package com.melbelia.lighthouse.account;

import android.content.Intent;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.SettingActivity;
import com.melbelia.lighthouse.cache.LoginInfoCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings back to the log-in screen; an expired token asks to log in again. */
public class LogOutTest extends AppTestCase {

    @Test
    public void logsOutToTheLogInScreen() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.iv_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        // Waits until settings has loaded the disease from the backend, so its request is done
        // before exit is tapped.
        waitFor("my disease", () -> "肺癌".equals(text(setting, R.id.tv_cancer_choose)));
        click(setting, R.id.rl_exit);
        // Cancelling the dialog keeps the user logged in and starts nothing.
        clickInPopup(R.id.tv_dialog_cancel);
        assertNull(started(setting));

        click(setting, R.id.rl_exit);
        clickInPopup(R.id.tv_dialog_affirm);
        // Confirming starts the log-in screen once the log-out is done.
        waitFor("log-out", () -> started(setting) != null);
        assertEquals("已退出", toast());
        next(setting, LoginMainActivity.class);
        assertFalse(LoginInfoCache.getInstance().isUserLogin());
    }

    @Test
    public void anExpiredTokenSendsTheUserToLogInEachTime() {
        // Two rounds, with tokens "expired1" and "expired2", check that a second expiry after
        // logging in again is handled as well.
        for (int time = 1; time <= 2; time++) {
            MainActivity main = logIn(PHONE, PASSWORD);
            // The stand-in no longer knows the token the app holds, as after it expired.
            LoginInfoCache.getInstance().setToken("expired" + time);
            click(main, R.id.iv_setting);
            next(main, SettingActivity.class);
            // The redirect is looked for among activities started through the application, not
            // through the settings screen.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A missing intent gives null, so the failure names the round instead of throwing.
            assertEquals("expiry " + time, LoginMainActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
            assertEquals("您的登录信息已失效，请重新登录", toast());
            // Expiry also clears the local session.
            assertFalse(LoginInfoCache.getInstance().isUserLogin());
        }
    }
}
