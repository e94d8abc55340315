package com.melbelia.lighthouse.knowledge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.QuestionAnswerFragment;

import java.util.ArrayList;
import java.util.List;

/** What the knowledge area's tests share: the Q&A list, rows' titles, rating in the popup. */
abstract class KnowledgeCase extends AppTestCase {

    /** The Q&A tab's list, once its hot items are in. */
    static ListView qaList(MainActivity main) {
        ListView list = fragment(main, QuestionAnswerFragment.class).getView().findViewById(R.id.list_community);
        // The hot items arrive after the view is built, so callers get the list only once it has
        // rows.
        waitFor("the hot Q&A", () -> !rows(list).isEmpty());
        return list;
    }

    /** The titles (tv_title) of the rows past the list's headers. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped: with 2 headers, 5 items and 1 footer the count is 8,
        // and i runs from 2 to 6.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row.
            titles.add(text(adapter.getView(i, null, list), R.id.tv_title));
        }
        return titles;
    }

    /** Rates in the popup that the header's rating entry opens: the stars (0: none), then send. */
    static void rate(View header, int stars) {
        header.findViewById(R.id.ll_comments).performClick();
        View rating = popup().getContentView();
        // With 0 the bar is left untouched, so the send goes out without a score. Star n is child
        // n - 1.
        if (stars > 0) {
            ((ViewGroup) rating.findViewById(R.id.ratingbarview_c)).getChildAt(stars - 1).performClick();
        }
        rating.findViewById(R.id.rl_send).performClick();
        settle();
    }

    /** How many of the type's pairs (likes, collections, marks) user 1001 keeps for the item. */
    int pairs(String type, long infoId) {
        int found = 0;
        for (JsonObject pair : mBackend.store().where(type, "infoId", infoId)) {
            // Only user 1001's entries count; other users' pairs for the same item are ignored.
            found += pair.get("userId").getAsLong() == 1001 ? 1 : 0;
        }
        return found;
    }
}
