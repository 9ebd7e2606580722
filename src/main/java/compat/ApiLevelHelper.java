/*
 * Non-instantiable placeholder with a no-op entry point.
 */
package compat;

/**
 * Marks the start of code that needs API 26 (notification channels); the callers check the level
 * first, so there is nothing left to prepare.
 */
public final class ApiLevelHelper {
    private ApiLevelHelper() {
    }

    /**
     * Has no effect and never throws.
     */
    public static void prepare() {
    }
}
