/*
 * Runs one of many small deferred actions, chosen by an integer opcode, on a payload object whose
 * runtime type that opcode expects. run switches on the opcode, casts the payload and runs the
 * branch; cases 8, 13 and 28 delegate to private helpers, and any opcode without its own case
 * falls to the side-sheet settling branch. Opcode and payload are final, set once in the
 * constructor and read by every branch. Case 9 can build a second instance with opcode 11 and hand
 * it to a delayed scheduler, so that one instance's work is finished later by another.
 */
package app.dispatch;

import ads_mobile_sdk.e32;
import ads_mobile_sdk.ew1;
import ads_mobile_sdk.mk2;
import ads_mobile_sdk.wl3;
import ads_mobile_sdk.xn3;
import ads_mobile_sdk.yn3;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.q3_2;
import androidx.emoji2.text.t_2;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.config.ConfigEntries;
import app.config.ConfigWriter;
import app.crypto.QuoteStripper;
import app.crypto.SdkAdapter;

import callbacks.LoadCallback;

import com.android.billingclient.api.e0_2;
import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.communicator.CommunicatorMessageImpl;
import com.applovin.impl.communicator.MessagingServiceImpl;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import drag.DragTracker;
import fontcompat.RequestHeaders;
import fonts.FontResult;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import metadata.PendingMetadata;
import shared.GlyphMetadata;
import shared.NetworkWatcher;
import sheets.SettleTracker;
import tasks.TaskQueue;
import tracing.TraceHelper;
import typefaces.TypefaceFactory;
import util.PathUtils;
import widgets.ViewStateController;

/**
 * The payload's type must match what the opcode's branch casts to, or run throws
 * ClassCastException before doing any work.
 */
public final class DispatchRunnable implements Runnable {
    public final Object payload;
    /**
     * Values 0 to 28 have their own branches; any other value, negatives included, runs the
     * default branch.
     */
    public final int opcode;

    /**
     * Arguments come in the order opcode then payload, the reverse of the field declarations.
     */
    public DispatchRunnable(int id, Object data) {
        this.opcode = id;
        this.payload = data;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // getClass is called only to fail fast with NullPointerException when the payload
                // is null.
                DispatchManager manager = (DispatchManager) payload;
                manager.getClass();
                // The manager is not worked on inline: it is wrapped with code 3 and submitted to
                // its own queue, so the real work runs wherever that queue runs tasks.
                MediaUriHelper dispatch_action = new MediaUriHelper(3, manager);
                ((TaskQueue) manager.queue).submit(dispatch_action);
                return;
            case 1:
                SphericalViewAccess target = new SphericalViewAccess((SphericalGLSurfaceView) payload);
                Surface surface = target.h;
                if (surface != null) {
                    Iterator it = target.a.iterator();
                    while (it.hasNext()) {
                        throw QuoteStripper.errorFor(it);
                    }
                }
                // The texture is released before the surface, and each release is skipped when its
                // reference is already null.
                SurfaceTexture surfaceTexture = target.g;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both references are nulled on the wrapper after release, so a later pass through
                // the null checks above finds nothing left to release.
                target.g = null;
                target.h = null;
                target.writeBack();
                return;
            case 2:
                ((ComponentActivity) payload).invalidateOptionsMenu();
                return;
            case 3:
                androidx.activity.j_2 p = (androidx.activity.j_2) payload;
                // The stored Runnable runs at most once: it is cleared after running, so a
                // repeated dispatch does nothing. If it throws, b stays set.
                Runnable runnable = p.b;
                if (runnable != null) {
                    runnable.run();
                    p.b = null;
                }
                return;
            case 4:
                androidx.activity.k_2.b((androidx.activity.k_2) payload);
                return;
            case 5:
                t_2 emojiCompat = (t_2) payload;
                Object object = emojiCompat.d;
                // Under lock d, loading is skipped when no callback h is registered. The lock is
                // released before the font work, so it is not held during file access.
                synchronized (object) {
                    if (emojiCompat.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fontInfo = emojiCompat.c();
                    int resultCode = fontInfo.resultCode;
                    if (resultCode == 2) {
                        synchronized (emojiCompat.d) {
                        }
                    }
                    // Every non-zero result code, 2 included, ends in this exception, which the
                    // outer catch turns into a failure delivery.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    GlyphMetadata metadataRepo;
                    try {
                        Method method = TraceHelper.traceMethod;
                        // Trace sections nest: the buildTypeface section opened here is closed in
                        // the outer finally, and the two inner sections are each closed in their
                        // own finally, so begin and end calls stay balanced when an exception is
                        // thrown.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        SdkAdapter sdkAdapter = emojiCompat.c;
                        Context context = emojiCompat.a;
                        sdkAdapter.getClass();
                        FontResult[] fonts = {fontInfo};
                        RequestHeaders typefaceImpl = TypefaceFactory.impl;
                        PathUtils.beginSection("TypefaceCompat.createFromFontInfo");
                        Typeface t;
                        try {
                            // Typeface style 0 is passed, and the single fetched font is wrapped
                            // in a one-element array.
                            t = TypefaceFactory.impl.createTypeface(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = android.support.v4.media.session.g_2.v(emojiCompat.a, fontInfo.location);
                        // Both the mapped buffer and the typeface are needed to build the
                        // metadata; either being null fails the whole load.
                        if (buffer == null || t == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new GlyphMetadata(t, buffer);
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Method method3 = TraceHelper.traceMethod;
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while loading ran unlocked; if it is null, the result is dropped.
                    synchronized (emojiCompat.d) {
                        LoadCallback loadCallback = emojiCompat.h;
                        if (loadCallback != null) {
                            loadCallback.deliverResult(metadataRepo);
                        }
                    }
                    // b() is called after delivery on both the success and failure paths.
                    emojiCompat.b();
                    return;
                } catch (Throwable t) {
                    synchronized (emojiCompat.d) {
                        LoadCallback failedCallback = emojiCompat.h;
                        if (failedCallback != null) {
                            failedCallback.deliverFailure(t);
                        }
                    }
                    emojiCompat.b();
                    return;
                }
            case 6:
                ((ProcessLifecycleOwner) payload).dispatchPauseIfNeeded$lifecycle_process_release();
                ((ProcessLifecycleOwner) payload).dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 7:
                e32 callback = (e32) payload;
                callback.getClass();
                NetworkWatcher snapshotSecret = new NetworkWatcher(1, callback);
                try {
                    // getClass turns a missing service into a NullPointerException, which the
                    // catch below swallows together with any failure to register, so this case
                    // never throws.
                    Object objSystemService = callback.a.getSystemService("connectivity");
                    objSystemService.getClass();
                    ((ConnectivityManager) objSystemService).registerDefaultNetworkCallback(snapshotSecret);
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 8:
                attachPlaceholderView();
                return;
            case 9:
                mk2 pending = (mk2) payload;
                wl3 worker = (wl3) pending.a.get();
                // A positive delay schedules a new instance with opcode 11, which calls a() later;
                // zero or negative calls a() now. For example, e = 500 posts the opcode-11
                // runnable with 500, while e = 0 runs a() at once.
                long delayMs = pending.e;
                if (delayMs > 0) {
                    // If the reference yields null, this getClass throws NullPointerException
                    // before anything is scheduled.
                    worker.getClass();
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(11, worker);
                    worker.e.a(dispatchRunnable, delayMs);
                    return;
                } else {
                    worker.a();
                    return;
                }
            case 10:
                ((HttpURLConnection) payload).disconnect();
                return;
            case 11:
                ((wl3) payload).a();
                return;
            case 12:
                yn3 watcher = (yn3) payload;
                watcher.getClass();
                xn3 onOpActiveChangedListener = new xn3(watcher);
                try {
                    // Same pattern as case 7: a missing service or a failed registration is
                    // swallowed and the case returns quietly.
                    Object objSystemService2 = watcher.b.getSystemService("appops");
                    objSystemService2.getClass();
                    ((AppOpsManager) objSystemService2).startWatchingActive(yn3.h, watcher.c, onOpActiveChangedListener);
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 13:
                dispatchPendingMetadata();
                return;
            case 14:
                AppLovinFullscreenActivity.d((AppLovinFullscreenActivity) payload);
                return;
            case 15:
                MessagingServiceImpl.d((CommunicatorMessageImpl) payload);
                return;
            case 16:
                com.applovin.impl.sdk.b_2.a((com.applovin.impl.sdk.b_2) payload);
                return;
            case 17:
                com.applovin.impl.sdk.g_2.a((com.applovin.impl.sdk.g_2) payload);
                return;
            case 18:
                com.applovin.impl.sdk.network.b_2.d((com.applovin.impl.sdk.network.b_2) payload);
                return;
            case 19:
                MaxNativeAdView.c((MaxNativeAdView) payload);
                return;
            case 20:
                MaxAdPlacer.c((MaxAdPlacer) payload);
                return;
            case 21:
                int timeBarConstant = TimeBarAccess.L;
                // The wrapper is built from the time bar and d(false) is called on it.
                new TimeBarAccess((DefaultTimeBar) payload).d(false);
                return;
            case 22:
                float[] controlConstants = ControlViewAccess.V;
                ControlViewAccess styledPlayerControlView = new ControlViewAccess((StyledPlayerControlView) payload);
                // Nothing is reset unless e() returns true and P is set. Q only blocks the text
                // update; the time bar reset and callback removal still happen.
                if (styledPlayerControlView.e() && styledPlayerControlView.P) {
                    TextView textView = styledPlayerControlView.y;
                    if (textView != null && !styledPlayerControlView.Q) {
                        // Position 0 is formatted, so the label shows the zero time.
                        textView.setText(Util.getStringForTime(styledPlayerControlView.A, styledPlayerControlView.B, 0L));
                    }
                    TimeBar timeBar = styledPlayerControlView.z;
                    if (timeBar != null) {
                        timeBar.setPosition(0L);
                        timeBar.setBufferedPosition(0L);
                    }
                    // Removing callback C stops any pending repeat of it on this view.
                    styledPlayerControlView.removeCallbacks(styledPlayerControlView.C);
                    return;
                }
                return;
            case 23:
                EditText editText = (EditText) payload;
                // Focus is requested first, and the keyboard is shown from a posted lambda, so it
                // runs on a later pass of the view's message queue, after the focus change.
                editText.requestFocus();
                editText.post(() -> ViewUtils.showKeyboard(editText));
                return;
            case 24:
                ((ViewStateController) payload).refresh(true);
                return;
            case 25:
                ((com.google.android.material.textfield.c_2) payload).t(true);
                return;
            case 26:
                com.google.android.material.textfield.i dropdownHelper = (com.google.android.material.textfield.i) payload;
                // The popup state is read once and used both as the argument to t and as the
                // stored value of m, so the two stay equal.
                boolean popupShowing = dropdownHelper.h.isPopupShowing();
                dropdownHelper.t(popupShowing);
                dropdownHelper.m = popupShowing;
                return;
            case 27:
                ((TextInputLayout) payload).getEditText().requestLayout();
                return;
            case 28:
                drainPendingTasks();
                return;
            default:
                SettleTracker tracker = (SettleTracker) payload;
                // The pending flag is cleared first, so that settle below can mark the tracker
                // pending again.
                tracker.pending = false;
                SideSheetAccess sideSheetBehavior = new SideSheetAccess((SideSheetBehavior<?>) tracker.behavior);
                DragTracker dragTracker = sideSheetBehavior.i;
                // While the drag tracker is busy, settling toward the same target continues.
                // Otherwise the state is applied through x only when h equals 2; for any other h
                // nothing happens.
                if (dragTracker != null && dragTracker.isBusy()) {
                    tracker.settle(tracker.targetState);
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.x(tracker.targetState);
                }
                return;
        }
    }

    /**
     * Runs under the payload's lock and does nothing once flag d is set or the container has no
     * context. The placeholder View is created only once, with full width (-1) and zero height,
     * and it is added only when the container is not already its parent, so repeated runs do not
     * add it twice.
     */
    private void attachPlaceholderView() {
        ew1 caller_utils = (ew1) payload;

        synchronized (caller_utils) {
            if (caller_utils.d.get()) {
                return;
            }

            Context context = caller_utils.b.getContext();

            if (context != null) {
                if (caller_utils.e == null) {
                    View view = new View(context);

                    view.setLayoutParams(new FrameLayout.LayoutParams(-1, 0));

                    caller_utils.e = view;
                }

                BaseAdAssetViewContainer container = caller_utils.b;
                View placeholder = caller_utils.e;
                if (!container.equals(placeholder != null ? placeholder.getParent() : null)) {
                    caller_utils.b.addView(caller_utils.e);
                }
            }
        }
    }

    private void drainPendingTasks() {
        androidx.activity.l_2 helper = (androidx.activity.l_2) payload;

        while (true) {
            Runnable next_task;

            synchronized ((LinkedHashMap) helper.d) {

                // The busy flag is cleared in the same locked step that finds the map empty, so no
                // task can be added between the check and the reset.
                if (((LinkedHashMap) helper.d).isEmpty()) {
                    helper.b_4 = false;
                    return;
                }

                // The first key in the LinkedHashMap's iteration order is the oldest entry still
                // present, so tasks run in insertion order.
                Long first_key = (Long) ((LinkedHashMap) helper.d).keySet().iterator().next();
                next_task = (Runnable) ((LinkedHashMap) helper.d).remove(first_key);
            }

            // Each task runs outside the map lock, so a task may add entries without deadlocking.
            // Only RuntimeException is caught; an Error ends the loop and leaves b_4 set.
            try {
                next_task.run();
            } catch (RuntimeException e) {
                // A failing task does not stop the remaining ones.
            }
        }
    }

    /**
     * Clears the scheduled-write reference first, so a new write can be scheduled while this one
     * runs. Under the holder's lock, and only if the entries reference is marked, it copies the
     * entries under their own lock and unmarks the reference, keeping the same object. The write
     * then happens outside both locks. When the reference is unmarked, nothing is written.
     */
    private void dispatchPendingMetadata() {
        PendingMetadata holder = (PendingMetadata) payload;
        ((AtomicReference) holder.scheduledWrite).set(null);
        Map meta_data = null;

        synchronized (holder) {
            if (((AtomicMarkableReference) holder.entriesRef).isMarked()) {
                ConfigEntries config_meta_data;

                config_meta_data = (ConfigEntries) ((AtomicMarkableReference) holder.entriesRef).getReference();

                synchronized (config_meta_data) {
                    // The copy is taken under the entries' lock, so the writer gets a consistent
                    // snapshot that later changes to the entries cannot alter.
                    meta_data = Collections.unmodifiableMap(new HashMap(config_meta_data.entries));
                }

                ((AtomicMarkableReference) holder.entriesRef).set((ConfigEntries) ((AtomicMarkableReference) holder.entriesRef).getReference(), false);
            }
        }

        // meta_data is non-null only when the marked branch ran, so an unmarked holder causes no
        // write.
        if (meta_data != null) {
            // The snapshot is written through binding.a, using binding.c as the string argument
            // and holder.writeMode as the mode.
            q3_2 binding = (q3_2) holder.target;
            ((ConfigWriter) binding.a).write((String) binding.c, meta_data, holder.writeMode);
        }
    }

}
