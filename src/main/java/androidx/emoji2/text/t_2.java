/*
 * Fetches a downloadable emoji font through FontsContractCompat and keeps a result callback that
 * can be dropped. c does the blocking fetch and returns the first font; b clears h while holding
 * the lock d.
 */
package androidx.emoji2.text;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import app.crypto.SdkAdapter;
import callbacks.LoadCallback;
import fonts.FontResult;

/**
 * The app's own merged loader (not androidx code despite the package): loads the emoji font named
 * by a font request from its provider (DispatchRunnable kind 5). a is the context, c the provider
 * helper, d the lock that guards h, the callback told of the result; b() ends the load.
 */
public final class t_2 {
    public final Context a;
    public final SdkAdapter c;
    public final Object d = new Object();
    public final FontRequest request;
    public LoadCallback h;

    public t_2(Context context, FontRequest request, SdkAdapter helper) {
        // Only the application context is kept, so the loader does not keep an activity alive.
        this.a = context.getApplicationContext();
        this.request = request;
        this.c = helper;
    }

    /** The first font the provider answers for the request. */
    public FontResult c() throws Exception {
        // fetchFonts blocks on the provider, so c must not run on the main thread. With a null
        // CancellationSignal the fetch cannot be cancelled midway.
        FontsContractCompat.FontFamilyResult result = FontsContractCompat.fetchFonts(a, null, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        // An OK status with no fonts still counts as a failure.
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        // Only fonts[0] is used; any further fonts are ignored.
        return new FontResult(fonts[0]);
    }

    /** Ends the load: the callback is dropped, so a late result is not delivered. */
    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
