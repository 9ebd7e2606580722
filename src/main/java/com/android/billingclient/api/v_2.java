/*
 * One request object serves two flows through the same four fields. For ad slots, e stores the
 * loaded slot in the manager's loaded map under unit id d. After that, and likewise in f when a
 * load fails, skipIndex is called with context b_4 and index a so the manager moves past this
 * slot. For speed-dial icons, h builds the host's icon URL and queues a GridFetchTask whose
 * fetcher calls back into this object. g then hands type-2 bytes to a BitmapLoadTask on a
 * background thread.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.net.Uri;

import androidx.activity.l_2;

import app.ads.AdSlot;
import app.ads.AdSlotManager;
import home.BitmapLoadTask;
import home.GridFetchTask;
import net.WebFetcher;
import work.BackgroundWork;

/**
 * The app's own merged code, one request object with two uses. Ad slots: the result callback of one
 * slot load that AdSlotManager.loadSlot starts; a is the slot index, b_4 the context, c the manager
 * and d the ad unit id, and either way the chain moves on through skipIndex. Speed-dial icons
 * (HomeView): c is the item, d the retry delays in minutes and a the index into them; h starts the
 * fetch, g takes its result, and e is the retry budget that all icon requests share.
 */
public final class v_2 {
    /** Icon retries left, shared by every request (BitmapLoadTask counts it down). */
    public static int e = 10;

    /**
     * e and f cast b_4 to Context, c to AdSlotManager and d to String, so they only work on a
     * request set up for ad slots.
     */
    public int a;
    public Object b_4;
    public Object c;
    public Object d;

    /** The slot loaded; it is cached for pollAd. */
    public final void e(AdSlot slot) {
        ((AdSlotManager) c).loaded.put((String) d, slot);
        ((AdSlotManager) c).skipIndex((Context) b_4, a);
    }

    /** The load failed or timed out. */
    public final void f() {
        ((AdSlotManager) c).skipIndex((Context) b_4, a);
    }

    /** A fetch of GridFetchTask finished; type 2 carries an icon's bytes, decoded off the main thread. */
    public final void g(int id, l_2 result, int type) {
        // Results of any other type are ignored here.
        if (type == 2) {
            // The task receives this request, the raw bytes in result.a, the result itself and id,
            // and decodes them off the main thread.
            BackgroundWork.execute(new BitmapLoadTask(this, (byte[]) result.a, result, id));
        }
    }

    /** Fetches the site icon of url (its host's /favicon.ico) for the speed-dial cell at position. */
    public final void h(int position, String url) {
        Uri uri = Uri.parse(url);
        // A URL without a scheme or host cannot yield an icon address, so that cell gets no fetch.
        if (uri.getScheme() == null || uri.getHost() == null) {
            return;
        }
        WebFetcher fetcher = new WebFetcher();
        // The callback is set before the task is queued, so the fetch result always has a request
        // to return to.
        fetcher.callback = this;
        // The encoded authority keeps any port and user info; only the path, query and fragment
        // are replaced by /favicon.ico.
        BackgroundWork.execute(new GridFetchTask(fetcher, position, uri.getScheme() + "://" + uri.getEncodedAuthority() + "/favicon.ico", 1));
    }
}
