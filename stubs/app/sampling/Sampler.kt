/*
 * Stand-in for an internal of Firebase Sessions (not served), under the name the app's code calls:
 * the sessions settings (app.flow.SamplingGate). There is no network to fetch remote settings, so
 * updateSettings() has nothing to do and the sampling rate is the local, then remote, value or 1.0.
 */
package app.sampling

class Sampler {
    @JvmField
    val localOverride = SettingsSource()

    @JvmField
    val remoteSettings = SettingsSource()

    suspend fun updateSettings() {
    }

    /**
     * No (0, 1] range check here, unlike Firebase Sessions.
     */
    fun samplingRate(): Double = localOverride.samplingRate() ?: remoteSettings.samplingRate() ?: 1.0
}
