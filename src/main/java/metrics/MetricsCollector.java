package metrics;

/** The app-wide metrics collector the app component provides (app.crypto.SdkAdapter of type 19). */
public final class MetricsCollector {
}
