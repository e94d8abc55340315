package com.melbelia.lighthouse.knowledge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.QuestionAnswerFragment;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


/** What the knowledge area's tests share: a tab's fragment, list rows and headers, rating in the popup. */
abstract class KnowledgeCase extends AppTestCase {

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Q&A tab's list, once its hot items are in. */
    static ListView qaList(MainActivity main) {
        ListView list = fragment(main, QuestionAnswerFragment.class).getView().findViewById(R.id.list_community);
        waitFor("the hot Q&A", () -> !rows(list).isEmpty());
        return list;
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

    /** The titles (tv_title) of the rows past the list's headers. */
    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            titles.add(text(adapter.getView(i, null, list), R.id.tv_title));
        }
        return titles;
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

    /** The row whose texts hold the text, bound as the list binds it. */
    static View row(ListView list, String text) {
        return list.getAdapter().getView(position(list, text), null, list);
    }

    /** Taps the row whose texts hold the text. */
    static void clickRow(ListView list, String text) {
        int position = position(list, text);
        list.performItemClick(row(list, text), position, list.getAdapter().getItemId(position));
        ShadowLooper.idleMainLooper();
    }

    private static int position(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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

    /** Rates in the popup that the header's rating entry opens: the stars (0: none), then send. */
    static void rate(View header, int stars) {
        header.findViewById(R.id.ll_comments).performClick();
        View rating = popup().getContentView();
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
            found += pair.get("userId").getAsLong() == 1001 ? 1 : 0;
        }
        return found;
    }
}
