/*
 * Keeps strings in the private SharedPreferences file yw_statistics, one instance per store.
 */
package com.velsavex.statistics.store;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore implements DataStore {
    private final SharedPreferences preferences;

    public SharedPrefsStore(Context context) {
        preferences = context.getSharedPreferences("yw_statistics", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        // apply saves in the background, but a following getString on this store already returns
        // the new value.
        preferences.edit().putString(key, value).apply();
    }
}
