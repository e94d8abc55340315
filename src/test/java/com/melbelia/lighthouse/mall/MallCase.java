package com.melbelia.lighthouse.mall;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.AppTestCase;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** What the mall, wallet and order tests share: reading screens, lists and popups as a user sees them. */
abstract class MallCase extends AppTestCase {

    /** The visible text of the view's tree, each text followed by " | ". */
    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text. */
    static void assertShows(Activity activity, String text) {
        try {
            waitFor(text, () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in: " + shown(activity));
        }
    }

    /** Waits for the toast with the text, then forgets the toasts shown. */
    static void waitForToast(String text) {
        try {
            waitFor(text, () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + toast() + "\" is not \"" + text + "\"");
        }
        ShadowToast.reset();
    }

    /** The shown text of each data row of the list in the view tree (past its header rows). */
    static List<String> rows(View root, int listId) {
        ListView list = root.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(shown(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Waits until the list shows rows holding the texts, in this order. */
    static void assertRows(View root, int listId, String... texts) {
        try {
            waitFor(String.join(", ", texts), () -> {
                List<String> rows = rows(root, listId);
                if (rows.size() != texts.length) {
                    return false;
                }
                for (int i = 0; i < texts.length; i++) {
                    if (!rows.get(i).contains(texts[i])) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(String.join(", ", texts) + " are not the rows " + rows(root, listId));
        }
    }

    /** Taps the data row whose text holds the label. */
    static void tapRow(View root, int listId, String label) {
        ListView list = root.findViewById(listId);
        waitFor("a row " + label, () -> rows(root, listId).stream().anyMatch(row -> row.contains(label)));
        List<String> rows = rows(root, listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(label)) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    /** Taps the view with the id in the list's row whose text holds the label, as the row shows it. */
    static void tapInRow(View root, int listId, String label, int id) {
        ListView list = root.findViewById(listId);
        waitFor("a row " + label, () -> rows(root, listId).stream().anyMatch(row -> row.contains(label)));
        List<String> rows = rows(root, listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(label)) {
                list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
    }

    /** Taps the text in the tree as a user does: the tap goes to the clickable view that holds it. */
    static void clickText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            ShadowLooper.idleMainLooper();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The view of the pager's page (a fragment) at the index. */
    static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(com.melbelia.lighthouse.R.id.main_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Brings the screen back to the front, as when the user comes back to it. */
    static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /** The object of the type that the stand-in stored last. */
    JsonObject last(String type) {
        List<JsonObject> all = mBackend.store().all(type);
        return all.get(all.size() - 1);
    }

    double balance() {
        return mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble();
    }
}
