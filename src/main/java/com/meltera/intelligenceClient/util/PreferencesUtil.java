/*
 * Reads and writes typed values in the private "config" file through one shared instance. getParam
 * picks the getter from the runtime type of the default, and saveParam picks the putter from the
 * value's type. A key must therefore be read with a default of the type it was saved as. Writes
 * use apply, so they show in memory at once and reach disk in the background.
 */
package com.meltera.intelligenceClient.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltera.intelligenceClient.App;

/**
 * The app's settings, one SharedPreferences file. A value is read back as the type of its default.
 */
public class PreferencesUtil {
    private static final PreferencesUtil INSTANCE = new PreferencesUtil();

    public static PreferencesUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Looked up on each call rather than kept in a field. Context caches SharedPreferences per
        // file name, so every call sees the same data.
        return App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = preferences();
        // A default of Integer 50 calls getInt. If the key was stored by putString,
        // SharedPreferences throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default falls through to getString. A default of another type, such as
        // a Double, fails this cast.
        return sp.getString(key, (String) defaultObject);
    }

    public void saveParam(String key, Object object) {
        SharedPreferences.Editor editor = preferences().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as their toString text and come back only through a String
            // default. Passing null to putString removes the key.
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /**
     * True until the first good sync with the server.
     */
    public boolean isFirst() {
        return (Boolean) getParam("isFirst", true);
    }

    public void setFirst(boolean first) {
        saveParam("isFirst", first);
    }
}
