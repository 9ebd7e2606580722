/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the feature flags of its settings.
 */
package settings;

public final class FeatureFlags {
    public final boolean collectReports;
    public final boolean collectAnrs;
    public final boolean collectBuildIds;
    public final int reportTimeout;

    public FeatureFlags(boolean collectReports, boolean collectAnrs, boolean collectBuildIds, int reportTimeout) {
        this.collectReports = collectReports;
        this.collectAnrs = collectAnrs;
        this.collectBuildIds = collectBuildIds;
        this.reportTimeout = reportTimeout;
    }
}
