package com.melbelia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: each test gets a fresh backend stand-in on the port of the app's own
 * setting (assets/config.properties), a fresh copy of the app's singletons, and helpers to walk
 * the real screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seeded user of stubs/seed.json whose disease is set, so log-in lands on MainActivity. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "abc123";

    /** Singletons that keep a context or state in static fields; Robolectric gives each test a new application. */
    private static final String[] SINGLETONS = {
            "com.melbelia.lighthouse.dao.ConfigDao", "com.melbelia.lighthouse.cache.LoginInfoCache",
            "com.melbelia.lighthouse.cache.CacheManager", "com.melbelia.lighthouse.cache.MemoryCache",
            "com.melbelia.lighthouse.cache.ACache", "com.melbelia.lighthouse.service.EMService",
            "com.melbelia.lighthouse.service.WeChatService", "com.melbelia.lighthouse.service.HttpClient",
            "com.melbelia.lighthouse.service.CameraService", "com.hyphenate.chat.EMClient",
            // Its receivers would outlive the test's screens and answer the next test's broadcasts.
            "androidx.localbroadcastmanager.content.LocalBroadcastManager"};

    protected Backend mBackend;

    @Before
    public void startBackend() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        setStatic("com.melbelia.lighthouse.service.HttpService", "sLastTimeMillis", 0L);
        setStatic("com.melbelia.lighthouse.service.HttpService", "isLoginMainActivity", false);
        ((List<?>) getStatic("com.melbelia.lighthouse.utils.ActivityCollector", "sActivities")).clear();
        mBackend = Backend.start(port(), "stubs/seed.json");
    }

    @After
    public void stopBackend() {
        mBackend.stop();
    }

    static int port() throws IOException {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
            properties.load(in);
        }
        return URI.create(properties.getProperty("host")).getPort();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the requests in flight answer. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last, as the system would, checking which it is. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        return launch(screen, intent);
    }

    /** The next screen the activity started, past the system's permission dialogs (the host answers those), or null. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        while (intent != null && intent.getComponent() == null
                && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            shadowOf(from).getNextStartedActivity();
            intent = shadowOf(from).peekNextStartedActivity();
        }
        return intent;
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The popup window (the app's dialogs and menus) shown last, if it is still showing, else null. */
    protected static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the popup window the app showed last, which must be showing. */
    protected static void clickInPopup(int id) {
        assertNotNull("no popup showing", popup());
        popup().getContentView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest toast's text; the app's toasts (StickerToast) carry it in their own view. */
    protected static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        TextView view = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.toast_tv);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's password screen and returns the MainActivity it opens. */
    protected static MainActivity logIn(String phone, String password) {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, password);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        waitFor("log-in", () -> started(login) != null);
        return next(login, MainActivity.class);
    }

    private static Object getStatic(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
