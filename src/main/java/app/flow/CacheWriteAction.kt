/*
 * Runs a StoreValueAction built from key and null against the owner's preference store, ignoring
 * any IOException that the edit throws.
 */
package app.flow

import androidx.datastore.preferences.core.edit

import java.io.IOException

import kotlinx.coroutines.CoroutineScope

/** Writes [key] into the preference store; I/O failures are ignored. */
class CacheWriteAction(val owner: PreferenceStore, val key: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Uses with(PreferenceStore) so that the dataStore extension declared there resolves
            // on the owner's context.
            val dataStore = with(PreferenceStore) { owner.context.dataStore }
            dataStore.edit(StoreValueAction(key, null))
        } catch (e: IOException) {
            e.toString()
        }
    }
}
