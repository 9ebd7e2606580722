/*
 * Two build kinds; AppConfig falls back to RELEASE.
 */
package config;

/** The kind of build the app runs as. */
public enum BuildType {
    DEBUG,
    RELEASE
}
