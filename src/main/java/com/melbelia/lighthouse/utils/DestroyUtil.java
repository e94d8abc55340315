/*
 * Reports whether an activity is null, finishing or already destroyed, so callers can skip UI work
 * on it.
 */
package com.melbelia.lighthouse.utils;

import android.app.Activity;

public class DestroyUtil {

    /**
     * 页面已关闭（或正在关闭）时为true，此时不应再加载图片或更新界面
     */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
