/*
 * Keeps one app-private SharedPreferences file behind a lazily created singleton, storing
 * primitives directly and objects or lists as JSON text made by a single Gson instance.
 * getInstance must be called before any accessor, because it is what opens the file through the
 * application singleton and fills mSharedPreferences. Each put writes synchronously and returns
 * whether the write succeeded. Entity and list reads fall back to null or an empty list when
 * parsing fails.
 */
package com.renlelix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renlelix.base.MApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MPreferencesUtil {

    private static MPreferencesUtil instance = null;
    private SharedPreferences mSharedPreferences;
    private static final String DATA_NAME = "sample.preferences";
    protected Gson gson;

    protected MPreferencesUtil() {
        gson = new GsonBuilder().create();
    }

    /**
     * Synchronized so that two threads calling this at once cannot each build their own instance.
     */
    public synchronized static MPreferencesUtil getInstance() {
        if (instance == null) {
            MPreferencesUtil.instance = new MPreferencesUtil();
            // The preferences are opened here rather than in the constructor, so the constructor
            // needs no Context.
            MPreferencesUtil.instance.mSharedPreferences = MApplication.getInstance().getSharedPreferences(DATA_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public boolean getBoolean(final String name, final boolean defaultValue) {
        return mSharedPreferences.getBoolean(name, defaultValue);
    }

    public boolean putBoolean(final String name, boolean value) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean(name, value);
        // commit writes on the calling thread and returns false when the write does not reach
        // storage.
        return mEditor.commit();
    }

    public boolean putString(final String name, String value) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(name, value);
        return mEditor.commit();
    }

    public String getString(final String name) {
        // A missing key reads as an empty string, not null.
        return mSharedPreferences.getString(name, "");
    }

    public boolean putInt(final String name, final int value) {
        Editor mEditor = mSharedPreferences.edit();
        mEditor.putInt(name, value);
        return mEditor.commit();
    }

    public boolean putEntity(final String name, final Object value) {
        try {
            Editor mEditor = mSharedPreferences.edit();
            // Any failure during serialization is caught, and the method returns false without
            // writing anything.
            mEditor.putString(name, gson.toJson(value));
            return mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public <T> T getEntity(final String name, final Class<T> clazz) {
        try {
            // A missing key gives null, which Gson turns into a null result rather than an
            // exception.
            String strCache = mSharedPreferences.getString(name, null);
            return gson.fromJson(strCache, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean putList(final String name, final List<?> value) {
        try {
            Editor mEditor = mSharedPreferences.edit();
            mEditor.putString(name, gson.toJson(value));
            return mEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public <T> List<T> getList(String name, Class<T> clazz) {
        List<T> items = new ArrayList<T>();
        try {
            // Element type T is erased at runtime, so the text is parsed first into generic
            // JsonObject elements and each one is then converted with clazz; for example,
            // "[{\"a\":1}]" yields one JsonObject and then one T.
            Type jsonType = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            String strCache = mSharedPreferences.getString(name, null);
            ArrayList<JsonObject> list = gson.fromJson(strCache, jsonType);
            // For a missing key the parsed list is null, so this loop throws, the catch absorbs
            // it, and the empty list is returned.
            for (JsonObject obj : list) {
                items.add(gson.fromJson(obj, clazz));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public int getInt(final String key, final int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public boolean putLong(String key, Long value) {
        Editor mEditor = mSharedPreferences.edit();
        // The boxed value is unboxed here, so a null value throws NullPointerException.
        mEditor.putLong(key, value);
        return mEditor.commit();
    }

    public Long getLong(String key, Long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

}
