/*
 * Wraps one Preference so listeners can update its summary.
 */
package settingsactions;

import android.preference.Preference;

public final class PreferenceHolder {
    public final Preference preference;

    public PreferenceHolder(Preference preference) {
        this.preference = preference;
    }
}
