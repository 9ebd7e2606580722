/*
 * Forwards a toggled boolean preference's new value to a callback and returns true, so the
 * preference always accepts the change.
 */
package settingsactions;

import android.preference.Preference;

import functions.Function1;

public final class PrefBooleanChangeListener implements Preference.OnPreferenceChangeListener {
    public final Function1 callback;

    public PrefBooleanChangeListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object any) {
        boolean on = (Boolean) any;
        callback.invoke(on);
        return true;
    }
}
