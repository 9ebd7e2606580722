/*
 * An immutable holder of what the app component is built from: a kind, the Application and its
 * AppConfig, all fixed in the constructor.
 */
package modules;

import android.app.Application;

import config.AppConfig;

/** What the app component is built from: the application and its configuration. */
public final class AppModule {
    public final int kind;
    public final Application application;
    public final AppConfig appConfig;

    public AppModule(int kind, Application application, AppConfig appConfig) {
        this.kind = kind;
        this.application = application;
        this.appConfig = appConfig;
    }
}
