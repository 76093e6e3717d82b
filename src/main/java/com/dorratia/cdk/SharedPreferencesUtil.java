/*
 * Typed get and put over one private preferences file, "dorratia_sdk". The type of the default
 * when reading, or of the value when writing, picks the SharedPreferences method. getInstance
 * makes a new light wrapper on each call, and every wrapper works on the same file.
 */
package com.dorratia.cdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK layer's stored values, typed like the default they are read with.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences("dorratia_sdk", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /**
     * Only Boolean, Integer or String defaults work: any other type reaches the String cast and
     * throws ClassCastException. A null default reads a string with null as its default.
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else {
            // Any other value is stored as its string form, so a null value is stored as "null".
            editor.putString(key, String.valueOf(object));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
