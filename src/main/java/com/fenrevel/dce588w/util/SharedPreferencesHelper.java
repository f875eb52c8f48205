/*
 * Wraps one named private preferences file. It writes a value with the put method that matches its
 * runtime type and reads one by the type of the default given.
 */
package com.fenrevel.dce588w.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写，类型由存入的值或默认值决定（String/Integer/Boolean/Float/Long）
 */
public class SharedPreferencesHelper {

    /**
     * Opened in MODE_PRIVATE, so the file is readable only by this app.
     */
    private final SharedPreferences sp;

    public SharedPreferencesHelper(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Any value that is not Integer, Boolean, Float or Long, a Double for instance, is stored as
     * its toString text, and null is stored as a null string.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background and returns at once; the new value is visible to
        // readers of sp straight away.
        editor.apply();
    }

    /**
     * The default's type picks the getter. Reading a key stored as one type with a default of
     * another makes SharedPreferences throw ClassCastException, so an int stored with put needs an
     * Integer default.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or non-listed default falls through to getString; with a null default a missing
        // key returns null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
