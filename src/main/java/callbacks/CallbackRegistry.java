package callbacks;

/**
 * The app-wide callback registry the app component provides (app.crypto.SdkAdapter of any type
 * other than 19 and 21).
 */
public final class CallbackRegistry {
}
