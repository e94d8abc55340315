package com.melbelia.lighthouse;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.EMMessageListener;
import com.melbelia.lighthouse.activity.Login.LoginPassWordActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.service.HttpClient;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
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

    /** The threads of the app's HTTP client, counted, so that settle() waits for every answer. */
    private static RequestPool sRequests;

    @Before
    public void startBackend() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only references are nulled. Primitives, Strings and finals keep their values
                // across tests, so such state has to be reset by name, as below.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // HttpService is not in the list; these two fields are reset one by one.
        setStatic("com.melbelia.lighthouse.service.HttpService", "sLastTimeMillis", 0L);
        setStatic("com.melbelia.lighthouse.service.HttpService", "isLoginMainActivity", false);
        ((List<?>) getStatic("com.melbelia.lighthouse.utils.ActivityCollector", "sActivities")).clear();
        mBackend = Backend.start(port(), "stubs/seed.json");
        sRequests = new RequestPool();
        // Runs after the singletons are cleared, so the pool goes into the client this test
        // creates. Every request then runs in sRequests and is counted.
        HttpClient.getInstance().getHttpClient().setThreadPool(sRequests);
    }

    @After
    public void stopBackend() {
        // Interrupts requests still running so they do not answer into the next test.
        sRequests.shutdownNow();
        mBackend.stop();
    }

    private static final class RequestPool extends ThreadPoolExecutor {
        final AtomicInteger mPending = new AtomicInteger();

        RequestPool() {
            // No core threads and a queue that holds nothing: each request gets a thread at once
            // and never waits. Idle threads end after 60 seconds.
            super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable request) {
            // Counted before it is handed over, so settle() never sees zero between submit and
            // start.
            mPending.incrementAndGet();
            super.execute(request);
        }

        /** Runs once the request has posted its answer to the main looper. */
        @Override
        protected void afterExecute(Runnable request, Throwable thrown) {
            mPending.decrementAndGet();
        }
    }

    static int port() throws IOException {
        Properties properties = new Properties();
        // The path is relative to the working directory, so tests must run from the module's
        // folder.
        try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
            properties.load(in);
        }
        // URI.getPort gives -1 when the host setting names no port.
        return URI.create(properties.getProperty("host")).getPort();
    }

    /** Hands a message to the listeners the app registered with the IM client, as its server would. */
    @SuppressWarnings("unchecked")
    protected static void receive(EMMessage message) throws Exception {
        // EMChatManager's private listener list, reached by field name.
        Field field = EMChatManager.class.getDeclaredField("mMessageListeners");
        field.setAccessible(true);
        // Iterates over a copy, so a listener that adds or removes listeners while handling does
        // not break the loop.
        for (EMMessageListener listener : new ArrayList<>((List<EMMessageListener>) field.get(EMClient.getInstance().chatManager()))) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
        // Runs what the listeners posted to the UI.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds: the app's requests answer on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // After thirty seconds the test fails, naming what it waited for.
        long deadline = System.currentTimeMillis() + 30000;
        while (true) {
            // Idles first, so work already posted counts before the check.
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
        long deadline = System.currentTimeMillis() + 30000;
        for (int i = 0; ; i++) {
            // With no request open, every answer is on the looper, and idling hands each one on.
            boolean answered = sRequests.mPending.get() == 0;
            ShadowLooper.idleMainLooper();
            // Both samples, before and after idling, must be zero, since a handler run during the
            // idle may start a new request. At least 15 passes (about 0.6 s of 40 ms sleeps) give
            // delayed posts time to start theirs. At the deadline it returns without failing, and
            // the next assertion reports.
            if (i >= 15 && answered && sRequests.mPending.get() == 0 || System.currentTimeMillis() > deadline) {
                return;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent());
    }

    protected static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible. settle() then lets
        // the requests made on opening answer.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen that the given one started last, as the system would, checking which it is. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        assertNotNull(from.getClass().getSimpleName() + " started no screen", started(from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        // An intent with no component compares as its own string, so a screen started by action
        // fails here with the intent shown.
        assertEquals(screen.getName(), String.valueOf(intent.getComponent() == null ? intent : intent.getComponent().getClassName()));
        // getNextStartedActivity took the intent off the queue, so a second next() gets the screen
        // started after it.
        return launch(screen, intent);
    }

    /** The next screen the activity started, past the system's permission dialogs (the host answers those), or null. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // Permission requests carry no component. They are dropped from the queue so they do not
        // stand in for the next screen.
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
        // Runs only what is already posted. Requests the click starts may still be open, unlike
        // with tap().
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button of the title bar once it is on screen, as a user can only tap it then: shown, with a size, inside the bar. */
    protected static void clickInBar(Activity activity, int id) {
        ViewGroup bar = (ViewGroup) activity.getActionBar().getCustomView();
        View button = bar.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        // The button's bounds in the bar's coordinates, to check it lies wholly within the bar.
        Rect box = new Rect(0, 0, button.getWidth(), button.getHeight());
        bar.offsetDescendantRectToMyCoords(button, box);
        assertTrue(name + " is not shown", button.isShown());
        assertTrue(name + " has no size", !box.isEmpty());
        assertTrue(name + " at " + box + " lies outside the bar", new Rect(0, 0, bar.getWidth(), bar.getHeight()).contains(box));
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view of the id under the parent and lets the requests it makes answer. */
    protected static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /** The popup window (the app's dialogs and menus) shown last, if it is still showing, else null. */
    protected static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is seen; an earlier one still showing is not returned.
        return popup != null && popup.isShowing() ? popup : null;
    }

    /**
     * Sets the text directly, with no key events and no looper run.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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
        // StickerToast puts its text in R.id.toast_tv. A plain toast falls back to the shadow's
        // text.
        TextView view = latest == null || latest.getView() == null ? null : latest.getView().findViewById(R.id.toast_tv);
        return view != null ? view.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the app's password screen and returns the MainActivity it opens. */
    protected static MainActivity logIn(String phone, String password) {
        return logIn(phone, password, MainActivity.class);
    }

    /** Logs in through the app's password screen and returns the screen it opens, checking which it is. */
    protected static <T extends Activity> T logIn(String phone, String password, Class<T> screen) {
        LoginPassWordActivity login = launch(LoginPassWordActivity.class);
        type(login, R.id.ed_phone, phone);
        type(login, R.id.ed_password, password);
        click(login, R.id.iv_check);
        click(login, R.id.tv_next);
        // Log-in answers on another thread, so this waits until the screen has started the next
        // one.
        waitFor("log-in", () -> started(login) != null);
        return next(login, screen);
    }

    /** The visible text of the view's tree, each text followed by " | ". */
    protected static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Example: texts A and B give "A | B | ", with a separator after the last one too.
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text (its requests answer on other threads). */
    protected static void assertShows(Activity activity, String text) {
        try {
            // Matches a substring of the joined texts, so a match may span two views across the
            // separator.
            waitFor(text, () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in: " + shown(activity));
        }
    }

    /** Waits for the toast with the text (often the answer to a request), then forgets the toasts shown. */
    protected static void waitForToast(String text) {
        try {
            waitFor(text, () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + toast() + "\" is not \"" + text + "\"");
        }
        // Keeps the next wait from matching this toast again.
        ShadowToast.reset();
    }

    /** The shown view under the root whose text is exactly the text, or null. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact text only. The search is depth-first, and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text in the tree as a user does: the tap goes to the clickable view that holds it. */
    protected static void clickText(View root, String text) {
        View target = withText(root, text);
        assertNotNull("no " + text + " in " + shown(root), target);
        // Climbs to the nearest ancestor with a click listener. With none, it ends on the root
        // view of the tree.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the manager's own fragments, not those in child managers; the first of the type
        // wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The shown text of each data row of the list (past its header and footer rows). */
    protected static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Positions count header rows first, so the range covers the data rows between headers and
        // footers. Each row is built fresh, with a null convert view.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(shown(adapter.getView(i, null, list)));
        }
        return rows;
    }

    protected static List<String> rows(View root, int listId) {
        return rows((ListView) root.findViewById(listId));
    }

    protected static List<String> rows(Activity activity, int listId) {
        return rows(activity.getWindow().getDecorView(), listId);
    }

    /** Data row i of the list as its adapter shows it (the list's header rows not counted). */
    protected static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The list's header that holds the view of the id. */
    protected static View header(ListView list, int id) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            if (header.findViewById(id) != null) {
                return header;
            }
        }
        throw new AssertionError("no header with " + list.getResources().getResourceEntryName(id));
    }

    /** Waits until the list's rows are as many as the texts and hold them, in this order. */
    protected static void assertRows(View root, int listId, String... texts) {
        try {
            waitFor(Arrays.toString(texts), () -> {
                List<String> rows = rows(root, listId);
                for (int i = 0; i < rows.size(); i++) {
                    // Row i must contain text i, in order, and the counts must match.
                    if (i >= texts.length || !rows.get(i).contains(texts[i])) {
                        return false;
                    }
                }
                return rows.size() == texts.length;
            });
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(texts) + " are not the rows " + rows(root, listId));
        }
    }

    protected static void assertRows(Activity activity, int listId, String... texts) {
        assertRows(activity.getWindow().getDecorView(), listId, texts);
    }

    /** Taps data row i of the list, as a tap on the row itself, and lets the requests it makes answer. */
    protected static void tapRow(ListView list, int i) {
        // The listener gets a null view and i as the id, not the adapter's item id.
        list.performItemClick(null, list.getHeaderViewsCount() + i, i);
        settle();
    }

    /** Waits for the data row whose text holds the label and taps it, as a tap on the row itself. */
    protected static void tapRow(ListView list, String label) {
        int position = position(list, label);
        // Passes a built row and the adapter's item id. It only idles the looper and does not call
        // settle().
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    protected static void tapRow(View root, int listId, String label) {
        tapRow((ListView) root.findViewById(listId), label);
    }

    protected static void tapRow(Activity activity, int listId, String label) {
        tapRow(activity.getWindow().getDecorView(), listId, label);
    }

    /** Waits for the data row whose text holds the label and clicks the view of the id in it, as the row shows it. */
    protected static void clickInRow(ListView list, String label, int id) {
        list.getAdapter().getView(position(list, label), null, list).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void clickInRow(View root, int listId, String label, int id) {
        clickInRow((ListView) root.findViewById(listId), label, id);
    }

    protected static void clickInRow(Activity activity, int listId, String label, int id) {
        clickInRow(activity.getWindow().getDecorView(), listId, label, id);
    }

    /** The list's position of the first data row whose text holds the label, once the list shows one. */
    private static int position(ListView list, String label) {
        waitFor("a row " + label, () -> rows(list).stream().anyMatch(row -> row.contains(label)));
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(label)) {
                // An adapter position with headers included, as performItemClick expects.
                return i + list.getHeaderViewsCount();
            }
        }
        throw new AssertionError("no row " + label + " in " + rows);
    }

    /** Taps the row of the popup shown last (its rows in the container) whose text holds the label. */
    protected static void pick(int containerId, String label) {
        // Expects a popup to be showing.
        ViewGroup rows = popup().getContentView().findViewById(containerId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains(label)) {
                rows.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + shown(rows));
    }

    /** The object of the type that the stand-in stored last. */
    protected JsonObject last(String type) {
        List<JsonObject> all = mBackend.store().all(type);
        // Throws when nothing of the type was stored.
        return all.get(all.size() - 1);
    }

    private static Object getStatic(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        // Reaches private fields as well.
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
