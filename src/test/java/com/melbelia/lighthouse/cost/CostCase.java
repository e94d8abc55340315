package com.melbelia.lighthouse.cost;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.CheckCost.CheckCostListActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.MainFragment;

import static org.junit.Assert.assertNotNull;

/** What the cost area's tests share: the way in from the home screen, the showing popup. */
abstract class CostCase extends AppTestCase {

    /** Home's 查费用 entry: the cost list, once its first schemes are in. */
    static CheckCostListActivity costList(MainActivity main) {
        CheckCostListActivity list = openCostList(main);
        // The list opens empty and fills asynchronously.
        waitFor("the schemes", () -> !rows(list, R.id.article_listview).isEmpty());
        return list;
    }

    /** Home's 查费用 entry: the cost list as it opens. */
    static CheckCostListActivity openCostList(MainActivity main) {
        ListView feed = fragment(main, MainFragment.class).getView().findViewById(R.id.list_main);
        // The click goes to ll_check_cost inside the header row that holds it.
        header(feed, R.id.ll_check_cost).findViewById(R.id.ll_check_cost).performClick();
        return next(main, CheckCostListActivity.class);
    }

    /** The showing popup's content. */
    static View popupView() {
        PopupWindow popup = popup();
        // A missing popup fails with a message here, not with a NullPointerException below.
        assertNotNull("no popup showing", popup);
        return popup.getContentView();
    }
}
