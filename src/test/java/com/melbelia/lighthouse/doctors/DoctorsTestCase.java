/*
 * Helpers shared by the doctor tests. payment walks from the home page through the doctor list,
 * doctor information, plan and scope screens to the payment screen. addPicture drives a picture
 * grid's add cell through the permission answer and the photo selector's result. Both take each
 * next screen in turn, so each must be called on the activity that is currently in front.
 */
package com.melbelia.lighthouse.doctors;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.GridView;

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

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the doctor tests share: the way to a consultation's payment, adding a picture. */
abstract class DoctorsTestCase extends AppTestCase {

    /** From the home page's 问医生 to the payment of a consultation with the doctor. */
    static PaymentOrderActivity payment(MainActivity main, String doctorName) {
        // Each next takes the activity started by the screen before it. doctorName must match a
        // row of the doctor list.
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
        // The add cell is the grid's last cell and is counted in cells, so the grid holds cells +
        // 1 items once the picture is in.
        int cells = grid.getAdapter().getCount();
        grid.performItemClick(null, cells - 1, 0);
        int granted = PackageManager.PERMISSION_GRANTED;
        // The grant is delivered straight to the activity under request code 100 for all three
        // permissions. Only then does the activity start the photo selector checked next.
        activity.onRequestPermissionsResult(100, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{granted, granted, granted});
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // Each call creates its own small temporary file for the selector to return.
        File picture = File.createTempFile("report", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The result is returned the way the selector returns it: a list of PhotoModel under
        // "photos".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photos",
                new ArrayList<>(Collections.singletonList(new PhotoModel(picture.getPath())))));
        // The upload answers asynchronously. Waiting for the grid to grow by one means later steps
        // see the picture.
        waitFor("the upload", () -> grid.getAdapter().getCount() == cells + 1);
    }
}
