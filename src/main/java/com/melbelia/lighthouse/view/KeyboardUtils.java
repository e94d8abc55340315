/*
 * Helpers that pin a LinearLayout child's height while clearing its weight, restore weight 1 after
 * a 200 ms delay, and read the system status bar height through reflection.
 */
package com.melbelia.lighthouse.view;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class KeyboardUtils {

    private static final String TAG = "KeyboardUtils";

    /**
     * The view's layout params must be LinearLayout.LayoutParams or the cast throws; the height is
     * fixed at the current laid-out pixel height.
     */
    public static void lockContentHeight(View view) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = view.getHeight();
        params.weight = 0.0F;
        view.postInvalidate();

    }

    public static void unlockContentHeightDelayed(Handler handler, final View view) {
        // Restores weight 1 after 200 ms, and requestLayout applies the change.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((LinearLayout.LayoutParams)view.getLayoutParams()).weight = 1.0F;
                view.requestLayout();
            }
        }, 200L);
    }

    public static int getHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Looks up the framework's internal dimension id by name; any failure is logged and -1
            // is returned.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage(), e1);
        }
        return statusBarHeight;
    }

}
