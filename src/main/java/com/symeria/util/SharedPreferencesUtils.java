/*
 * Keeps single values in one app-private SharedPreferences file, so they survive restarts. A key
 * must be read with a default of the same Java type it was written with, because the default's
 * type alone picks the getter.
 */
package com.symeria.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:用户信息的本地保存
 * One preferences file; the type of the value (or of the default when reading) picks how it is
 * stored: String, Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "jyuser";

    /**
     * Any type not listed, such as Double, is stored as its toString() text and has to be read
     * back with a String default.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value removes the key, so a later read returns the default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit() writes before returning, so a getParam right after this call sees the new
        // value.
        editor.commit();
    }

    /**
     * If the key was stored as another type, SharedPreferences throws ClassCastException:
     * setParam(ctx, "age", 3) followed by getParam(ctx, "age", "0") fails.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default returns null when the key is missing.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
