/*
 * Links a Kotlin property to a SharedPreferences key. The runtime type of the default picks the
 * getter and the putter, and anything not Boolean, Integer or Long is handled as a String.
 */
package delegates;

import android.content.SharedPreferences;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * One stored setting, read and written as a Kotlin delegated property. The type of the default
 * value decides how the value is stored.
 */
public final class PreferenceDelegate implements ReadWriteProperty<Object, Object> {
    public final SharedPreferences preferences;
    public final String key;
    public final Object defaultValue;

    public PreferenceDelegate(SharedPreferences preferences, String key, Object defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        // Types are checked in the order Boolean, Integer, Long. A null default fails every
        // instanceof and falls through to getString, which returns null for a missing key.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        // The default must be one of the four handled types; any other type, for example a Float,
        // fails this String cast.
        return preferences.getString(key, (String) defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (defaultValue instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (defaultValue instanceof Integer) {
            // Any Number is accepted and narrowed: a Long of 2^32 + 5 assigned to an Integer
            // setting is stored as 5.
            editor.putInt(key, ((Number) value).intValue());
        } else if (defaultValue instanceof Long) {
            editor.putLong(key, ((Number) value).longValue());
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once, so the next getValue sees the new value
        // while the disk write finishes in the background.
        editor.apply();
    }
}
