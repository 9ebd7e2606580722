/*
 * Decides whether to sample a session: it refreshes the sampler's settings, lets a local override
 * win over the remote flag, and compares a per-process random threshold with the sampling rate.
 */
package app.flow

import app.util2.RemoteConfig
import app.dispatch2.TaggedDispatcher
import app.flags.FeatureFlags
import app.sampling.Sampler
import kotlin.coroutines.CoroutineContext

class SamplingGate(
    @JvmField
    val remoteConfig: RemoteConfig,
    @JvmField
    val featureFlags: FeatureFlags,
    @JvmField
    val sampler: Sampler,
    @JvmField
    val clock: TaggedDispatcher,
    @JvmField
    val scope: CoroutineContext,
) : EventPublisher {
    companion object {
        const val ZERO = 0

        /**
         * Drawn once when the companion loads, so every decision in a process uses the same value;
         * with a threshold of 0.3, a rate of 0.5 samples and 0.2 does not.
         */
        @JvmField
        val threshold = Math.random()

        @JvmStatic
        suspend fun shouldSample(t: SamplingGate): Boolean {
            // settings are refreshed before every decision
            t.sampler.updateSettings()
            val sampler = t.sampler
            // a local override wins over the remote value; enabled when neither is set
            val enabled = sampler.localOverride.sessionsEnabled()
                ?: sampler.remoteSettings.sessionsEnabled()
                ?: true
            return if (!enabled) {
                false
            } else {
                threshold <= t.sampler.samplingRate()
            }
        }
    }
}
