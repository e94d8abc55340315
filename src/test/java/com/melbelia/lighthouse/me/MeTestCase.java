package com.melbelia.lighthouse.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.MeFragment;

/** What the Me area's tests share: the Me tab, list rows as the adapters make them, texts of a view. */
abstract class MeTestCase extends AppTestCase {

    /** Taps the tab bar's Me tab and returns MeFragment's view. */
    static View meTab(MainActivity main) {
        click(main, R.id.rl_me);
        settle();
        return fragment(main, MeFragment.class).getView();
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListAdapter rowsOf(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int rows(ListView list) {
        return rowsOf(list).getCount();
    }

    /** Row i of the list as its adapter shows it (the list's own header rows not counted). */
    static View row(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    /** Taps row i of the list, as a tap on the row itself. */
    static void tapRow(ListView list, int i) {
        list.performItemClick(null, list.getHeaderViewsCount() + i, i);
        settle();
    }

    static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view under parent (a popup's rows) that shows exactly this text. */
    static View withText(View parent, String text) {
        if (parent instanceof TextView && text.equals(((TextView) parent).getText().toString())) {
            return parent;
        }
        if (parent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                View found = withText(((ViewGroup) parent).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
