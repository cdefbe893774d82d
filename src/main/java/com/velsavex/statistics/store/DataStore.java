/*
 * String key-value storage, with a caller-given default for missing keys.
 */
package com.velsavex.statistics.store;

public interface DataStore {
    String getString(String key, String defaultValue);

    void putString(String key, String value);
}
