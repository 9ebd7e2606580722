/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: its settings (expiry, session settings, feature flags, on-demand upload rate, backoff base, cache duration).
 */
package settings;

import session.SessionSettings;

public final class ResultValue {
    public final long expiresAtMillis;
    public final SessionSettings sessionSettings;
    public final FeatureFlags featureFlags;
    public final double onDemandUploadRatePerMinute;
    public final double onDemandBackoffBase;
    public final int cacheDurationSeconds;

    public ResultValue(long expiresAtMillis, SessionSettings sessionSettings, FeatureFlags featureFlags, double onDemandUploadRatePerMinute, double onDemandBackoffBase, int cacheDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.sessionSettings = sessionSettings;
        this.featureFlags = featureFlags;
        this.onDemandUploadRatePerMinute = onDemandUploadRatePerMinute;
        this.onDemandBackoffBase = onDemandBackoffBase;
        this.cacheDurationSeconds = cacheDurationSeconds;
    }
}
