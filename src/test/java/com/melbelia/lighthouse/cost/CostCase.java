package com.melbelia.lighthouse.cost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostListActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.MainFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** What the cost area's tests share: the way in from the home screen, list rows and headers, popups' rows. */
abstract class CostCase extends AppTestCase {

    /** Home's 查费用 entry: the cost list, once its first schemes are in. */
    static CheckCostListActivity costList(MainActivity main) {
        CheckCostListActivity list = openCostList(main);
        waitFor("the schemes", () -> !rows(list.findViewById(R.id.article_listview)).isEmpty());
        return list;
    }

    /** Home's 查费用 entry: the cost list as it opens. */
    static CheckCostListActivity openCostList(MainActivity main) {
        Fragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            home = fragment instanceof MainFragment ? fragment : home;
        }
        ListView feed = home.getView().findViewById(R.id.list_main);
        header(feed, R.id.ll_check_cost).findViewById(R.id.ll_check_cost).performClick();
        return next(main, CheckCostListActivity.class);
    }

    /** The texts of each row past the list's headers, each row's texts joined. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** The list's header that holds the view of the id. */
    static View header(ListView list, int id) {
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            if (header.findViewById(id) != null) {
                return header;
            }
        }
        throw new AssertionError("no header with " + list.getResources().getResourceEntryName(id));
    }

    /** Taps the row whose texts hold the text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    /** Taps the view under the root whose text is the text, or the nearest parent that listens (a popup's row). */
    static void clickText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text + " in " + texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing popup's content. */
    static View shown() {
        PopupWindow popup = popup();
        assertNotNull("no popup showing", popup);
        return popup.getContentView();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under the view, each followed by "|". */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
