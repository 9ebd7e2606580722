/*
 * The edit lambda for a preferences DataStore: it puts key under STORED_VALUE, replacing any
 * earlier value.
 */
package app.flow

import androidx.datastore.preferences.core.MutablePreferences

import kotlin.coroutines.Continuation

/** The edit CacheWriteAction hands the store: writes [key] as the stored value. */
class StoreValueAction(val key: String, completion: Continuation<Any?>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.STORED_VALUE] = key
    }
}
