/*
 * Keeps objects in memory under a group and key; every accessor is synchronized on the single
 * instance, so threads can share it. Entries stay until clean removes their whole group.
 */
package com.renlelix.util.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 进程内的全局缓存: group -> key -> value, 用于在页面之间传递回调、列表等不能序列化的对象
 */
public class MGlobalCacheManager {

    private static final MGlobalCacheManager mInstance = new MGlobalCacheManager();

    private final Map<String, Map<String, Object>> mCacheMap = new HashMap<>();

    private MGlobalCacheManager() {
    }

    public static MGlobalCacheManager getInstance() {
        return mInstance;
    }

    public synchronized void put(String group, String key, Object value) {
        Map<String, Object> groupMap = mCacheMap.get(group);
        // Group maps are made on the first put; after clean a later put builds a new one.
        if (groupMap == null) {
            groupMap = new HashMap<>();
            mCacheMap.put(group, groupMap);
        }
        groupMap.put(key, value);
    }

    /**
     * @return null when nothing is stored under group and key
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String group, String key) {
        Map<String, Object> groupMap = mCacheMap.get(group);
        // The cast is unchecked, so asking for the wrong type fails with ClassCastException where
        // the caller uses the result, not here.
        return groupMap == null ? null : (T) groupMap.get(key);
    }

    /**
     * 清除group下的所有缓存
     */
    public synchronized void clean(String group) {
        mCacheMap.remove(group);
    }

    public interface OnCacheCallBack<T> {
        void onSuccess(T t);

        void onFailure(T t);
    }
}
