package com.melbelia.lighthouse.me;

import android.view.View;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.MeFragment;

/** What the Me area's tests share: the Me tab. */
abstract class MeTestCase extends AppTestCase {

    /** Taps the tab bar's Me tab and returns MeFragment's view. */
    static View meTab(MainActivity main) {
        click(main, R.id.rl_me);
        // This lets the tab switch finish before MeFragment's view is read; the view may not exist
        // before that.
        settle();
        return fragment(main, MeFragment.class).getView();
    }
}
