/*
 * Calls the callback with the PreferenceHolder given at construction, not the Preference Android
 * passes in, and returns true to mark the click handled.
 */
package settingsactions;

import android.preference.Preference;

import functions.Function1;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final PreferenceHolder preference;
    public final Function1 callback;

    public PreferenceClickListener(Function1 callback,
                                   PreferenceHolder preference) {
        this.callback = callback;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        callback.invoke(this.preference);
        return true;
    }
}
