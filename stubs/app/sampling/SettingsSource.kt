/*
 * Stand-in for an internal of Firebase Sessions (not served), under the name the app's code calls:
 * one source of the sessions settings (a local override or the fetched remote settings). Nothing
 * is set here, so each value is null and the caller's default holds.
 */
package app.sampling

class SettingsSource {
    fun sessionsEnabled(): Boolean? = null

    fun samplingRate(): Double? = null
}
