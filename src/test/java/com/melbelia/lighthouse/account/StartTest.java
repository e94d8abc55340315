/*
 * Tests the app's start against the local backend: the splash timer, the first-run permission
 * screen, its agreement and the log-in screen. After a log-in, a second start from the splash goes
 * straight to MainActivity.
 */
package com.melbelia.lighthouse.account;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Login.LoginMainActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.Me.PermissionActivity;
import com.melbelia.lighthouse.activity.SplashActivity;
import com.melbelia.lighthouse.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, from the splash's timer to the first-run agreement and the log-in screen. */
public class StartTest extends AppTestCase {

    @Test
    public void firstRunAgreesThenLogsInAndLaterStartsGoStraightHome() {
        SplashActivity splash = launch(SplashActivity.class);
        // Advances the clock five seconds so the splash timer fires; on a first run it opens
        // PermissionActivity.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        PermissionActivity permission = next(splash, PermissionActivity.class);

        click(permission, R.id.rl_one);
        // The first row opens a text in WebViewActivity.
        next(permission, WebViewActivity.class);

        click(permission, R.id.tv_agree);
        // The system's permission dialog answers; the screen goes on to log-in whatever it answers.
        permission.onRequestPermissionsResult(100, new String[0], new int[0]);
        // Agreeing leads to the log-in screen and closes the permission screen.
        next(permission, LoginMainActivity.class);
        assertTrue(permission.isFinishing());

        logIn(PHONE, PASSWORD);
        SplashActivity again = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // With a stored log-in, the splash goes to MainActivity and skips the permission screen.
        next(again, MainActivity.class);
    }
}
