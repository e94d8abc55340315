package com.melbelia.lighthouse.ask;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.Ask.AskListActivity;
import com.melbelia.lighthouse.activity.Ask.ChatAskActivity;
import com.melbelia.lighthouse.activity.Ask.PayAskActivity;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.fragment.MainFragment;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/** What the ask tests share: the way to an ask and its payment, a row as the screen shows it, and the doctor's side. */
abstract class AskTestCase extends AppTestCase {

    /** The doctor who takes any-time asks in the seed, and his chat user. */
    static final long DOCTOR = 301, DOCTOR_USER = 2301;

    /** The screen's own view of the id, not one in a list row that has the same id. */
    static View own(Activity activity, int id) {
        // The search starts at the decor view, so the whole window counts. A missing view fails
        // with its resource name.
        View found = own(activity.getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        return found;
    }

    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        // List rows are skipped because several rows can share an id. The search is depth-first
        // and the first match wins.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps the home page's 解读报告 once the page knows the state of the user's asks (0 none, 1 one
     * going on, 2 only ended ones), which picks the screen it opens.
     */
    static void readingReport(MainActivity main, int askState) throws Exception {
        // askNum is private to MainFragment; if it is renamed, this fails with
        // NoSuchFieldException.
        Field field = MainFragment.class.getDeclaredField("askNum");
        field.setAccessible(true);
        MainFragment home = fragment(main, MainFragment.class);
        // The page fills askNum after loading. A tap before it holds the expected state would open
        // the screen for the old state.
        waitFor("the ask state " + askState, () -> {
            try {
                return field.getInt(home) == askState;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(main, R.id.ll_reading_report);
    }

    /** From the home page's 解读报告 (nothing asked yet) to the payment of an ask with the seeded doctor. */
    static PayAskActivity payment(MainActivity main) throws Exception {
        readingReport(main, 0);
        AskListActivity list = next(main, AskListActivity.class);
        tapRow(list, R.id.article_listview, "张明远");
        return next(list, PayAskActivity.class);
    }

    /** Pays the chosen period from the wallet and opens the chat the payment screen starts. */
    static ChatAskActivity payFromWallet(PayAskActivity pay) {
        // This waits for the balance first, since choosing the wallet is checked against it and a
        // balance below the price is refused.
        assertShows(pay, "（余额：");
        click(pay, R.id.iv_money);
        click(pay, R.id.tv_conform_data);
        waitFor("the chat", () -> started(pay) != null);
        return next(pay, ChatAskActivity.class);
    }

    /** The doctor's reply: stored by his side, then told to the app through its IM listener. */
    JsonObject reply(long orderId, String content) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("orderId", orderId);
        message.addProperty("userId", DOCTOR_USER);
        message.addProperty("toUserId", 1001);
        message.addProperty("content", content);
        message.addProperty("type", "NORMAL");
        message.addProperty("createDate", "2030-01-01 10:00:00");
        // The list starts empty, so deleting the message for a user can add that user's id to it.
        message.add("deletedFor", new JsonArray());
        // The message is stored before the IM event, because the rows show the stored content, not
        // the IM message's text.
        mBackend.store().add("askMessages", message);
        receive(EMMessage.createTxtSendMessage("医生回复了您", "1001"));
        return message;
    }

    /** An ask with the seeded doctor, paid from the wallet, whose period ends in the days (past when negative). */
    JsonObject ask(int days) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, days);
        JsonObject order = new JsonObject();
        order.addProperty("userId", 1001);
        order.addProperty("doctorId", DOCTOR);
        order.addProperty("type", 1);
        order.addProperty("orderFee", 199.0);
        order.addProperty("price", 199.0);
        order.addProperty("payFee", 199.0);
        order.addProperty("orderStatus", "PAID");
        order.addProperty("orderTime", "2024-01-01 09:00:00");
        // The time is local, in the backend's date format. Negative days give an ask that has
        // already ended, which is state 2 on the home page.
        order.addProperty("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(end.getTime()));
        order.addProperty("finished", false);
        // The returned order is the stored one: tests change its fields in place and the backend
        // sees the change.
        return mBackend.store().add("askOrders", order);
    }

    /** The list row's view as the screen shows it, holding the text. */
    static View shownRow(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        waitFor("a row " + text, () -> rows(activity, listId).stream().anyMatch(row -> row.contains(text)));
        List<String> rows = rows(activity, listId);
        // Scrolled to, as a user does when it is off the screen.
        list.setSelection(rows.indexOf(rows.stream().filter(row -> row.contains(text)).findFirst().get()) + list.getHeaderViewsCount());
        waitFor("the row " + text + " on the screen", () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shown(list.getChildAt(i)).contains(text)) {
                    return true;
                }
            }
            return false;
        });
        // This loop ends, because the wait above proved that a child on the screen holds the text.
        for (int i = 0; ; i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
    }

    /** Tells the app's IM listeners that a message was recalled, as the IM server would. */
    @SuppressWarnings("unchecked")
    static void receiveRecall() throws Exception {
        Field field = EMChatManager.class.getDeclaredField("mMessageListeners");
        field.setAccessible(true);
        // The loop runs over a copy, so a listener that adds or removes listeners while it runs
        // does not break it.
        for (EMMessageListener listener : new ArrayList<>((List<EMMessageListener>) field.get(EMClient.getInstance().chatManager()))) {
            listener.onMessageRecalled(Collections.singletonList(EMMessage.createTxtSendMessage("", "1001")));
        }
        // This runs whatever the listeners posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    /** The connection listeners the app registered with the IM client. */
    @SuppressWarnings("unchecked")
    static List<EMConnectionListener> connectionListeners() throws Exception {
        Field field = EMClient.class.getDeclaredField("mConnectionListeners");
        field.setAccessible(true);
        // This is a copy for the same reason: callers can loop over it while listeners change.
        return new ArrayList<>((List<EMConnectionListener>) field.get(EMClient.getInstance()));
    }
}
