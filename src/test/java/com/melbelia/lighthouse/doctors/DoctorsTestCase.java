package com.melbelia.lighthouse.doctors;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melbelia.lighthouse.AppTestCase;
import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.AskDoctor.AskDoctorListActivity;
import com.melbelia.lighthouse.activity.AskDoctor.DoctorInformationActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PaymentOrderActivity;
import com.melbelia.lighthouse.activity.AskDoctor.PlanDetailsActivity;
import com.melbelia.lighthouse.activity.AskDoctor.ScopePhysicianVisitsActivity;
import com.melbelia.lighthouse.activity.MainActivity;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the doctor tests share: reading screens, lists and popups as a user sees them. */
abstract class DoctorsTestCase extends AppTestCase {

    /** The visible text of the screen, each text followed by " | ". */
    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen shows the text (its requests answer on other threads). */
    static void assertShows(Activity activity, String text) {
        try {
            waitFor(text, () -> shown(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in: " + shown(activity));
        }
    }

    /** Waits until the list's rows are the ones that hold the names, in this order. */
    static void assertRows(Activity activity, int listId, String... names) {
        try {
            waitFor(Arrays.toString(names), () -> {
                List<String> rows = rows(activity, listId);
                for (int i = 0; i < rows.size(); i++) {
                    if (i >= names.length || !rows.get(i).contains(names[i])) {
                        return false;
                    }
                }
                return rows.size() == names.length;
            });
        } catch (AssertionError e) {
            throw new AssertionError(Arrays.toString(names) + " are not the rows " + rows(activity, listId));
        }
    }

    /** Waits for the toast with the text (often the answer to a request), then forgets the toasts shown. */
    static void waitForToast(String text) {
        try {
            waitFor(text, () -> text.equals(toast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + toast() + "\" is not \"" + text + "\"");
        }
        ShadowToast.reset();
    }

    /** The shown text of each data row of the list (past its header rows). */
    static List<String> rows(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(shown(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the data row whose text holds the label. */
    static void tapRow(Activity activity, int listId, String label) {
        ListView list = activity.findViewById(listId);
        waitFor("a row " + label, () -> rows(activity, listId).stream().anyMatch(row -> row.contains(label)));
        List<String> rows = rows(activity, listId);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(label)) {
                list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + rows);
    }

    /** Taps the row of the filter popup (ll_title) whose text holds the label. */
    static void pick(String label) {
        ViewGroup rows = popup().getContentView().findViewById(R.id.ll_title);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shown(rows.getChildAt(i)).contains(label)) {
                rows.getChildAt(i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + shown(rows));
    }

    /** Taps the text in the tree as a user does: the tap goes to the clickable view that holds it. */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View target = root;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
            ShadowLooper.idleMainLooper();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The object of the type that the stand-in stored last. */
    JsonObject last(String type) {
        List<JsonObject> all = mBackend.store().all(type);
        return all.get(all.size() - 1);
    }

    /** From the home page's 问医生 to the payment of a consultation with the doctor. */
    static PaymentOrderActivity payment(MainActivity main, String doctorName) {
        click(main, R.id.ll_ask_doctor);
        AskDoctorListActivity ask = next(main, AskDoctorListActivity.class);
        tapRow(ask, R.id.article_listview, doctorName);
        DoctorInformationActivity doctor = next(ask, DoctorInformationActivity.class);
        click(doctor, R.id.rl_scope_physician_visits);
        PlanDetailsActivity plan = next(doctor, PlanDetailsActivity.class);
        click(plan, R.id.tv_conform_data);
        ScopePhysicianVisitsActivity scope = next(plan, ScopePhysicianVisitsActivity.class);
        click(scope, R.id.tv_conform);
        return next(scope, PaymentOrderActivity.class);
    }

    /**
     * Adds a picture through the grid's "add" cell: the system grants the permissions and the
     * photo picker hands back a new file; waits until the upload shows in the grid.
     */
    static void addPicture(Activity activity, int gridId) throws IOException {
        GridView grid = activity.findViewById(gridId);
        int cells = grid.getAdapter().getCount();
        grid.performItemClick(null, cells - 1, 0);
        int granted = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(100, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{granted, granted, granted});
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        File picture = File.createTempFile("report", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos",
                new ArrayList<>(Collections.singletonList(new PhotoModel(picture.getPath())))));
        waitFor("the upload", () -> grid.getAdapter().getCount() == cells + 1);
    }
}
