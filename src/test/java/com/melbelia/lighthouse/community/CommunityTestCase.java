package com.melbelia.lighthouse.community;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.CommunityFragment;

/** What the community tests share: the community tab, the header a screen adds to its list, popups. */
abstract class CommunityTestCase extends AppTestCase {

    /** Taps the tab bar's community tab and returns the feed (CommunityFragment's view). */
    static View communityTab(MainActivity main) {
        click(main, R.id.rl_consult);
        // The feed fragment is looked up only after settle(), once the tab switch has run.
        settle();
        return fragment(main, CommunityFragment.class).getView();
    }

    /** The header the screen added to its list (after the list's own pull-to-refresh header). */
    static View header(ListView list) {
        // The screen's header is the last one. With the pull-to-refresh header plus the screen's
        // own, the count is 2 and the screen's header is at position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    }

    /**
     * Fails if no popup is showing or the view with this id is not an EditText.
     */
    static void typeInPopup(int id, String text) {
        ((EditText) popup().getContentView().findViewById(id)).setText(text);
    }
}
