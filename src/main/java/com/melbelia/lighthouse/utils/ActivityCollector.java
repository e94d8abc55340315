/*
 * Keeps a static list of open activities in the order they were added, so the last one added is
 * the top one. Each entry stays in the list until removeActivity is called with that same
 * instance.
 */
package com.melbelia.lighthouse.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面，按打开顺序，最后一个在最上面
 */
public class ActivityCollector {

    /**
     * A plain ArrayList with no locking. Each activity stays referenced here until it is removed.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 最上面的页面，没有时为null
     */
    public static Activity getUpperActivity() {
        // An empty list gives null. Otherwise the most recently added activity that has not been
        // removed is returned.
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }

    /**
     * 最上面的页面是否为className这个类
     */
    public static boolean isForeground(Context context, String className) {
        Activity upper = getUpperActivity();
        // The context argument is not used. The match is against the fully qualified class name,
        // so a simple name such as "MainActivity" never matches.
        return upper != null && upper.getClass().getName().equals(className);
    }
}
