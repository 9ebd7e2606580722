/*
 * A string preferences key named stored_value, shared by readers and writers.
 */
package app.flow

import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the PreferenceStore. */
object PreferenceKeys {
    @JvmField
    val STORED_VALUE = stringPreferencesKey("stored_value")
}
