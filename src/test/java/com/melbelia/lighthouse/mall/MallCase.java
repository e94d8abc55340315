package com.melbelia.lighthouse.mall;

import android.app.Activity;
import android.view.View;

import com.melbelia.lighthouse.AppTestCase;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

/** What the mall, wallet and order tests share: the order pages, coming back to a screen, the balance. */
abstract class MallCase extends AppTestCase {

    /** The view of the pager's page (a fragment) at the index. */
    static View page(Activity activity, int index) {
        // The cast below needs the pager's adapter to be a FragmentPagerAdapter; any other adapter
        // fails here with a ClassCastException.
        ViewPager pager = activity.findViewById(com.melbelia.lighthouse.R.id.main_view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Brings the screen back to the front, as when the user comes back to it. */
    static void resume(Activity activity) {
        // onResume is run directly on the activity, then settle() lets whatever it starts finish
        // before the test reads the screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    /**
     * The balance of user 1001's wallet as the backend store holds it, not as a screen shows it.
     */
    double balance() {
        return mBackend.store().find("wallets", "userId", 1001).get("balance").getAsDouble();
    }
}
