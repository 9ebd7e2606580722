/*
 * Holds the build type the app runs as, which is release unless a caller passes another.
 */
package config;

/** Build-time configuration of the app. */
public final class AppConfig {
    public final BuildType buildType;

    public AppConfig() {
        // The no-argument form is the release build.
        this(BuildType.RELEASE);
    }

    public AppConfig(BuildType buildType) {
        this.buildType = buildType;
    }

    public BuildType buildType() {
        return buildType;
    }
}
