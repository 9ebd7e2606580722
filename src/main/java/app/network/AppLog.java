package app.network;

/** The app's log handle that BrowserApp keeps (BrowserApp.appLog); SettingsCallback kinds 18 and 19 read it. */
public final class AppLog {
}
