/*
 * Static accessors for the app component held by BrowserApp, one taking a context and one not.
 */
package com.android.billingclient.api;

import android.content.Context;

import di.AppComponent;
import polaris.downloader.BrowserApp;

/** The app's own merged code: access to the app component. */
public final class e0_2 {
    private e0_2() {
    }

    /** The global app component. */
    public static AppComponent k() {
        return BrowserApp.appComponent;
    }

    /** The app component; there is one application, so the context does not choose. */
    public static AppComponent o(Context context) {
        return BrowserApp.appComponent;
    }
}
