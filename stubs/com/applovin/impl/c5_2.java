/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: a setting, its key and its default value.
 */
package com.applovin.impl;

public final class c5_2 {
    public final String key;
    public final Object defaultValue;

    private c5_2(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static c5_2 a(String key, Object defaultValue) {
        return new c5_2(key, defaultValue);
    }
}
