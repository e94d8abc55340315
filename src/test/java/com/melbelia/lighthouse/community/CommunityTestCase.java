package com.melbelia.lighthouse.community;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.CommunityFragment;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** What the community tests share: the community tab, list rows as the adapters make them, popups. */
abstract class CommunityTestCase extends AppTestCase {

    /** Taps the tab bar's community tab and returns the feed (CommunityFragment's view). */
    static View communityTab(MainActivity main) {
        click(main, R.id.rl_consult);
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommunityFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no community tab");
    }

    private static ListAdapter rowsOf(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static int rows(ListView list) {
        return rowsOf(list).getCount();
    }

    /** Row i of the list as its adapter shows it (the screen's own header rows not counted). */
    static View row(ListView list, int i) {
        return rowsOf(list).getView(i, null, list);
    }

    /** The header the screen added to its list (after the list's own pull-to-refresh header). */
    static View header(ListView list) {
        return list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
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

    static void typeInPopup(int id, String text) {
        ((EditText) popup().getContentView().findViewById(id)).setText(text);
    }
}
