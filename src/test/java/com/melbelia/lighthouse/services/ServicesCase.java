package com.melbelia.lighthouse.services;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the service tests share: reading screens, lists, popups and the date picker as a user does. */
abstract class ServicesCase extends AppTestCase {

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

    /** Waits until the screen shows the text (its requests answer on other threads). */
    static void assertShows(Activity activity, String text) {
        try {
            waitFor(text, () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in: " + shown(activity));
        }
    }

    /** The shown text of each data row of the list (past its header rows). */
    static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(shown(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Waits until the list's rows are the ones that hold the texts, in this order. */
    static void assertRows(Activity activity, int listId, String... texts) {
        try {
            waitFor(Arrays.toString(texts), () -> {
                List<String> rows = rows(activity, listId);
                for (int i = 0; i < rows.size(); i++) {
                    if (i >= texts.length || !rows.get(i).contains(texts[i])) {
                        return false;
                    }
                }
                return rows.size() == texts.length;
            });
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(texts) + " are not the rows " + rows(activity, listId));
        }
    }

    /** Taps the data row whose text holds the label. */
    static void tapRow(Activity activity, int listId, String label) {
        ListView list = activity.findViewById(listId);
        waitFor("a row " + label, () -> rows(activity, listId).stream().anyMatch(row -> row.contains(label)));
        List<String> rows = rows(activity, listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(label)) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + rows);
    }

    /** Clicks the view of the row (as the list shows it) whose text holds the label. */
    static void clickInRow(Activity activity, int listId, String label, int id) {
        ListView list = activity.findViewById(listId);
        waitFor("a row " + label, () -> rows(activity, listId).stream().anyMatch(row -> row.contains(label)));
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shown(row).contains(label)) {
                row.findViewById(id).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Taps the row of the popup shown last (its rows in the container) whose text holds the label. */
    static void pick(int containerId, String label) {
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

    /** Waits for the toast with the text (often the answer to a request), then forgets the toasts shown. */
    static void waitForToast(String text) {
        try {
            waitFor(text, () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + toast() + "\" is not \"" + text + "\"");
        }
        ShadowToast.reset();
    }

    /** Turns the wheels of the date picker shown last to the year and month (a user's swipes), and confirms. */
    static void pickMonth(int year, int month) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog, wheels);
        for (int i = 0; i < 2; i++) {
            ReflectionHelpers.callInstanceMethod(wheels.get(i), "setValueInternal",
                    ClassParameter.from(int.class, i == 0 ? year : month), ClassParameter.from(boolean.class, true));
        }
        clickText(dialog, "确定");
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** Taps the text in the tree as a user does: the tap goes to the clickable view that holds it. */
    static void clickText(View root, String text) {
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

    /** Clicks the right-hand button of the screen's title bar: its icon, else its text. */
    static void clickTitleRight(Activity activity) {
        View bar = activity.getActionBar().getCustomView();
        View button = bar.findViewById(R.id.title_right_btn);
        (button.hasOnClickListeners() ? button : bar.findViewById(R.id.title_right_text_btn)).performClick();
        ShadowLooper.idleMainLooper();
    }
}
