package com.melbelia.lighthouse.health;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.melbelia.lighthouse.AppTestCase;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the health area's tests share: granting permissions, picking a picture. */
abstract class HealthCase extends AppTestCase {

    /** The user allows the camera and storage, as the screens ask with this request code. */
    static void allow(Activity activity, int requestCode) {
        activity.onRequestPermissionsResult(requestCode, new String[3], new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
    }

    /** A picture file of the given name (the stand-in classifies pictures by their names). */
    static File picture(String name) throws IOException {
        File file = new File(Files.createTempDirectory("pictures").toFile(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    /** The photo selector the activity opened returns the picture, as its "完成" does. */
    static void pick(Activity activity, File picture) {
        started(activity);
        Intent selector = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(new PhotoModel(picture.getPath()));
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK, new Intent().putExtra("photos", photos));
        ShadowLooper.idleMainLooper();
    }
}
