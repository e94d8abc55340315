/*
 * Holds values in a HashMap under string keys, reached through a lazily created singleton; nothing
 * is persisted, so entries last only as long as the process.
 */
package com.melbelia.lighthouse.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 本单例类是负责存放内存缓存的内容
 */
public class MemoryCache {
	private static MemoryCache sInstance;
	private Map<String, Object> mDataMap;
	
	
	private MemoryCache() {
		mDataMap = new HashMap<String, Object>();
	}

	public static MemoryCache getInstance() {
		if (sInstance == null) {
			synchronized (MemoryCache.class) {
				if (sInstance == null) {
					sInstance = new MemoryCache();
				}
			}
		}
		return sInstance;
	}
	
	public Object getObject(String key) {
		return mDataMap.get(key);
	}
	
	public void setObject(String key, Object value) {
		mDataMap.put(key, value);
	}
	
	public int getInt(String key, int defaultValue) {
		Object value = mDataMap.get(key);
		// Returns defaultValue both when the key is absent and when it holds a non-Integer; for
		// example, a stored Long 5 yields defaultValue.
		if ((value != null) && (value instanceof Integer)) {
			return (Integer) value;
		} else {
			return defaultValue;
		}
	}
	
	public void setInt(String key, Object value) {
		// This accepts any Object, so a later getInt may fall back to its default.
		mDataMap.put(key, value);
	}
	
}
