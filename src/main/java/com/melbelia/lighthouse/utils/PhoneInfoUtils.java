/*
 * Opens the dialer with a number filled in, starting it from the application context.
 */
package com.melbelia.lighthouse.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.melbelia.lighthouse.BaseApplication;

public class PhoneInfoUtils {

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void call(String phoneNumber) {
        Context context = BaseApplication.getContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // On a device without a dialer this only logs a warning, and the caller gets no
            // signal.
            Log.w("PhoneInfoUtils", "no dialer for " + phoneNumber);
        }
    }
}
