/*
 * Wraps one ACache store, opened on the application context, behind a lazily created singleton and
 * forwards saves, reads and removals by string key to it. Save overloads without a lifetime
 * argument pass SAVETIME.
 */
package com.melbelia.lighthouse.cache;

import android.graphics.drawable.Drawable;

import com.melbelia.lighthouse.BaseApplication;

import java.io.Serializable;

/**
 * 缓存管理器。处理取缓存中的内容等动作
 */
public class CacheManager {

    private static CacheManager sInstance;
    private static ACache mCache;
    /**
     * 60*60*24*30 = 2,592,000, the number of seconds in 30 days; every save overload that takes no
     * lifetime passes this value.
     */
    private static int SAVETIME = 60 * 60 * 24 * 30;

    /**
     * The lock is taken only while sInstance is still null, so the first callers build a single
     * instance and later calls return it without locking.
     */
    public static CacheManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager();
                }
            }
        }
        return sInstance;
    }

    private CacheManager() {
        // mCache is static but assigned here, so it is set only once getInstance has built the
        // instance.
        mCache = ACache.get(BaseApplication.getContext());
    }

    // 保存缓存对象
    public void saveObject(String key, Serializable value) {
        mCache.put(key, value, SAVETIME);
    }

    /**
     * Same as the two-argument form, with the caller's lifetime in place of SAVETIME.
     */
    public void saveObject(String key, Serializable value, int savetime) {
        mCache.put(key, value, savetime);
    }

    // 保存缓存字符串
    public void saveString(String key, String value) {
        mCache.put(key, value, SAVETIME);
    }

    public void saveString(String key, String value, int savetime) {
        mCache.put(key, value, savetime);
    }

    // 保存缓存图片
    public void saveDrawable(String key, Drawable value) {
        mCache.put(key, value, SAVETIME);
    }

    // 取对象
    public Object getAsObject(String key) {
        // Callers cast the result to the type they saved under this key.
        return mCache.getAsObject(key);
    }

    // 取字符串
    public String getAsString(String key) {
        return mCache.getAsString(key);
    }

    // 取图片
    public Drawable getAsDrawable(String key) {
        return mCache.getAsDrawable(key);
    }

    // 移除缓存内容
    public boolean remove(String key) {
        return mCache.remove(key);
    }
}
