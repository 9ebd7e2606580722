/*
 * Gives a Context a preferences DataStore kept in a file named stored_values. The delegate sits in
 * the companion, so one instance serves the whole process.
 */
package app.flow

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The preference data store of [context] that keeps the stored value (PreferenceKeys.STORED_VALUE). */
class PreferenceStore(@JvmField val context: Context) {
    companion object {
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore("stored_values")
    }
}
