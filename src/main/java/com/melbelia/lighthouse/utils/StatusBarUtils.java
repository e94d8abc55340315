/*
 * Colours the status bar and chooses dark or light status bar icons through the decor view's
 * system UI visibility flags.
 */
package com.melbelia.lighthouse.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 设置状态栏颜色，图标和文字用深色（浅色状态栏）
     */
    public static void setStatusBar(Activity activity, int color) {
        setStatusBar(activity, color, true);
    }

    /**
     * 设置状态栏颜色；darkText为true时状态栏图标和文字用深色，否则用浅色
     */
    public static void setStatusBar(Activity activity, int color, boolean darkText) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
        // otherwise setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        // Other system UI flags already set on the decor view are kept. Only the light-status-bar
        // bit is set or cleared.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 页面默认的状态栏颜色
     */
    public static int getStatusBarColor() {
        // A fixed white, which suits the dark icons used by the two-argument call.
        return Color.WHITE;
    }
}
