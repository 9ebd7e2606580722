/*
 * Wraps a single target, held in object, behind many callback interfaces, with kind recording
 * which constructor or role built the instance. Each callback casts object to the type it expects
 * and forwards the event: menu panels, window insets, billing results, media buffering info,
 * download list changes, dependency providers, Tink engine lookup, ad loading, task completion
 * into coroutines, history deletion and a connection client's lock-guarded state. Only get, the
 * two-argument onApplyWindowInsets and toString branch on kind. Every other method assumes object
 * already has its type, so calling a callback on an instance built for another role fails with
 * ClassCastException.
 */
package app.misc;

import app.browser.tasks.HistoryAdapter;
import app.browser.tasks.HistoryFragment;
import app.browser.tasks.HistoryMenuListener;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.g0_2;
import androidx.appcompat.app.h0_2;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreModule_SchemaVersionFactory;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager_Factory;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.v_2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabz;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.internal.ViewUtils;
import com.google.crypto.tink.subtle.EngineWrapper;

import h4.h_2;

import i8.g_2;

import java.io.Closeable;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.logging.Level;

import javax.crypto.NoSuchPaddingException;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

import pi.f_2;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import t8.j_2;

import w0.d0_2;
import w0.d_2;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import y6.p_2;

import ads_mobile_sdk.bu1;
import io.reactivex.functions.Consumer;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import app.ads.SecondaryAdEventListener;
import app.ads.SlotAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

import callbacks.ListCallback;
import database.BookmarkDao;
import di.AppComponent;
import app.web.SpeedDialManager;
import runnables.DelegatingRunnable;
import preferences.Preferences;
import speeddial.SpeedDialStore;
import threads.NamedThreadFactory;

public final class DelegatingHandler
        implements javax.inject.Provider, MenuPresenter.Callback, w4.b_2, ActivityResultCallback, zabz, ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener,
        OnCompleteListener, Consumer, Runnable, h_2, MediaPlayer.OnInfoListener, rb.b_2, d_2, f_2, ListCallback, j_2,
        AdLoadCallback
{
    public static volatile DelegatingHandler instance;
    /**
     * Fixed at construction and read by get, the two-argument onApplyWindowInsets and toString to
     * choose how object is treated.
     */
    public final int kind;
    /**
     * The one target that every callback casts and forwards to; its runtime type must match
     * whichever callback is invoked on this instance.
     */
    public Object object;

    /**
     * Caller supplies both tag and target; nothing checks that they agree.
     */
    public DelegatingHandler(int kind, Object object) {
        this.kind = kind;
        this.object = object;
    }

    /**
     * Builds its own target from the tag: 10 gets an empty ArrayDeque, which recycle later fills;
     * 21 leaves object null; any other tag gets an empty HashSet.
     */
    public DelegatingHandler(int identifier) {
        kind = identifier;
        switch (identifier) {
            case 10:
                object = new ArrayDeque(0);
                return;
            case 21:
                return;
            default:
                object = new HashSet();
                return;
        }
    }

    public DelegatingHandler(List misclist, List revision) {
        kind = 4;
        // The cast needs a list that extends AbstractCollection, such as ArrayList; any other List
        // implementation throws ClassCastException here.
        object = (AbstractCollection) misclist;
    }

    public DelegatingHandler(NamedThreadFactory namedthreadfactory) {
        kind = 16;
        // Cached-style pool: no core threads, up to Integer.MAX_VALUE threads, and idle threads
        // exit after 60 seconds. The SynchronousQueue holds no tasks, so each submission goes to
        // an idle thread or starts a new one.
        object = new ThreadPoolExecutor(0, 0x7fffffff, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedthreadfactory);
    }

    public DelegatingHandler(View view) {
        kind = 28;
        // The target type depends on the platform: below API 30 it is a g2.y_2 over the view,
        // otherwise a d0_2 with the view also stored in its h field.
        if (Build.VERSION.SDK_INT < 30)
            object = new g2.y_2(view);
        else {
            object = new d0_2(view);
            ((d0_2) object).h = view;
        }
    }

    public DelegatingHandler(WindowInsetsController windowinsetscontroller) {
        kind = 28;
        // Same tag 28, but the target is built with no view and the given controller is stored in
        // its i field.
        object = new d0_2(null);
        ((d0_2) object).i = windowinsetscontroller;
    }

    public DelegatingHandler(polaris.player.videoplayer.widget.media.PolarisVideoView player, f_2 listener) {
        kind = 23;
        // The listener becomes the target that j forwards to.
        object = listener;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing)
    {
        MenuBuilder rootMenu = menu.getRootMenu();
        boolean isSubMenu = rootMenu != menu;
        // A submenu close is matched against the root menu, because the panel lookup compares each
        // panel's h with the menu being searched for.
        if (isSubMenu)
            menu = rootMenu;
        h0_2 delegate = new h0_2(object);
        g0_2[] panels = delegate.L;
        // A null panel array counts as empty, so no panel is found and the method does nothing.
        int count = panels != null ? panels.length : 0;
        g0_2 panel = null;
        // find the panel that owns the closed menu
        for (int index = 0; index < count; index++)
        {
            g0_2 candidate = panels[index];
            if (candidate != null && candidate.h == menu)
            {
                panel = candidate;
                break;
            }
        }
        if (panel != null)
        {
            // For a submenu close, s receives the panel with the root menu, and u is then called
            // with true whatever the caller passed; a root menu close passes allMenusAreClosing
            // through.
            if (isSubMenu)
            {
                delegate.s(panel.a, panel, rootMenu);
                delegate.u(panel, true);
                return;
            }
            delegate.u(panel, allMenusAreClosing);
        }
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        // The incoming list is copied into a Vector on a new store, which is posted to the
        // speed-dial manager's handler as message 2048; if that handler is null, the store is
        // dropped.
        SpeedDialStore store = new SpeedDialStore();
        store.topSites = new Vector(list);
        Message message = Message.obtain();
        message.what = 2048;
        message.obj = store;
        Handler handler = SpeedDialManager.getInstance().handler;
        if (handler != null)
            handler.sendMessage(message);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding)
    {
        BottomAppBarAccess bottomAppBar = new BottomAppBarAccess((BottomAppBar) object);

        if (bottomAppBar.m)
            bottomAppBar.s = insets.getSystemWindowInsetBottom();

        boolean flag;
        // Each side is compared with its stored value before being overwritten, so it counts as
        // changed only when it moved. For example, a stored left of 0 and a new left of 24 set
        // flag. A bottom change alone never reaches the block below.
        boolean rightChanged = false;
        if (bottomAppBar.n)
        {
            flag = bottomAppBar.u != insets.getSystemWindowInsetLeft();
            bottomAppBar.u = insets.getSystemWindowInsetLeft();
        } else
        {
            flag = false;
        }
        if (bottomAppBar.o)
        {
            if (bottomAppBar.t != insets.getSystemWindowInsetRight())
                rightChanged = true;
            bottomAppBar.t = insets.getSystemWindowInsetRight();
        }
        bottomAppBar.store();
        if (flag || rightChanged)
        {
            // Either animator may be absent, hence the null checks before cancelling d and c ahead
            // of l and k.
            Animator anim = bottomAppBar.d;
            if (anim != null)
                anim.cancel();
            anim = bottomAppBar.c;
            if (anim != null)
                anim.cancel();
            bottomAppBar.l();
            bottomAppBar.k();
        }
        // Returned unconsumed, so child views still receive the same insets.
        return insets;
    }

    @Override
    public void c(Closeable closeable, Throwable thrown, Throwable suppressed)
    {
        // Nothing is done when both arguments are the same throwable. Otherwise object, a
        // reflected Method, is invoked on thrown with suppressed as its argument.
        if (thrown != suppressed)
            try
            {
                ((Method) object).invoke(thrown, suppressed);
            }
            catch (Throwable throwable2)
            {
                // If the reflective call fails for any reason, suppressed is logged at WARNING
                // instead and the reflective failure itself is discarded.
                t8.h_2.a.log(Level.WARNING, "Suppressing exception thrown when closing " + closeable, suppressed);
            }
    }

    @Override
    public void onActivityResult(Object obj)
    {
        ActivityResult activityresult = (ActivityResult) obj;
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) object;
        Intent data = activityresult.getData();
        // The response code is read from the result intent even when that intent is null; the
        // receiver then gets the code with null extras.
        int responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = activity.E;
        if (receiver != null)
            receiver.send(responseCode, data == null ? null : data.getExtras());
        int resultCode = activityresult.getResultCode();
        // A log entry is written unless the result is RESULT_OK (-1) and the billing code is 0.
        // The activity finishes in every case, after the receiver has been notified.
        if (resultCode != -1 || responseCode != 0)
            zzc.zzn("ProxyBillingActivityV2",
                    "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        activity.finish();
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra)
    {
        MediaVideoPlayer player = (MediaVideoPlayer) object;
        // 701: buffering started, 702: buffering finished
        if (what != 701)
        {
            // Visibility 4 is View.INVISIBLE, so the panel keeps its layout space; 0 is
            // View.VISIBLE. Returning false in both branches leaves the event unhandled as far as
            // MediaPlayer is concerned.
            if (what == 702)
                player.loadingPanel.setVisibility(4);
            return false;
        }
        player.loadingPanel.setVisibility(0);
        return false;
    }

    @Override
    public void onDownloadsChanged(ArrayList arraylist)
    {
        DownloadController downloadcontroller = (DownloadController) object;
        // The whole list is prepared before the per-item loop examines any entry.
        downloadcontroller.prepareDownloadInfo(arraylist);
        int i = arraylist.size();
        for (int j = 0; j < i; j++)
        {
            DownloadInfo downloadinfo = (DownloadInfo) arraylist.get(j);
            // Finished downloads (status 8) with no directory recorded are handed to a background
            // task, but only under scoped storage (Android 10 and later).
            if (downloadinfo.status == 8 && DownloadFileManager.isScopedStorage() && TextUtils.isEmpty(downloadinfo.directory))
            {
                // The work runs on the controller's shared executor, off the calling thread, once
                // for each matching item.
                DelegatingRunnable runnable = new DelegatingRunnable(28, downloadcontroller, downloadinfo, false);
                DownloadController.executor.execute(runnable);
            }
            int status = downloadinfo.status;
            if (status != 2 && status != 1 && status == 4 && downloadinfo.errorCode != 12) {}
            // Only status 1, 2 or 4 reaches the database write, which sets 194 for that task id.
            // For example, status 2 is updated and status 8 is skipped.
            if (status != 1 && status != 2 && status != 4)
                continue;
            downloadcontroller.database.updateStatus(194, downloadinfo.taskId);
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu)
    {
        // Only the root menu notifies the window callback, and only when the delegate's F is true
        // and Q is false; the method returns true for submenus as well.
        if (menu == menu.getRootMenu())
        {
            h0_2 delegate = new h0_2(object);
            if (delegate.F)
            {
                Window.Callback callback = delegate.l.getCallback();
                if (callback != null && !delegate.Q)
                    callback.onMenuOpened(108, menu);
            }
        }
        return true;
    }

    @Override
    public Object get()
    {
        // Kinds 3 and the default branch both cast object to a Provider; kind 17 expects an
        // AppComponent. Any other kind, such as 16 or 28, falls to the default cast and throws.
        switch (kind)
        {
            case 3:
            {
                Context context = (Context) ((javax.inject.Provider) object).get();
                // The event store's schema manager, at the store's schema version.
                int schemaVersion = EventStoreModule_SchemaVersionFactory.schemaVersion();
                // A new schema manager is built on every call; nothing is cached here.
                return SchemaManager_Factory.newInstance(context, "com.google.android.datatransport.events", schemaVersion);
            }
            case 17:
            {
                BrowserApp app = (BrowserApp) ((AppComponent) object).module.application;
                // Each call builds a new BookmarkDao from the component's application.
                return new BookmarkDao(app);
            }
            default:
            {
                SharedPreferences preferences = (SharedPreferences) ((javax.inject.Provider) object).get();
                // The preferences come from the wrapped provider on each call, so the provider
                // decides whether the same instance comes back.
                return new Preferences(preferences);
            }
        }
    }

    /**
     * Tink's engine policy for an algorithm: the engine (a Tink EngineWrapper) is asked with each
     * preferred provider, then with the default one.
     */
    public Object h(String s) throws GeneralSecurityException
    {
        // Providers are tried in this order. Ones not installed are left out, so with neither
        // present the loop below does nothing and only the default lookup runs.
        String aString[] = {"GmsCore_OpenSSL", "AndroidOpenSSL"};

        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            Provider provider = Security.getProvider(aString[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }

        EngineWrapper engine = (EngineWrapper) object;
        int size2 = arrayList.size();
        Exception noSuchAlgoException = null;
        for (int i = 0; i < size2; i++) {
            Provider provider = (Provider) arrayList.get(i);
            try {
                // The first provider that yields an instance wins; a failure moves on to the next
                // one.
                return engine.getInstance(s, provider);
            }
            catch (Exception noSuchAlgorithmException) {
                if (noSuchAlgoException == null) {
                    noSuchAlgoException = noSuchAlgorithmException;
                }
            }
        }

        // none of the preferred providers worked, use the default one
        return engine.getInstance(s, null);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets)
    {
        switch (kind)
        {
            case 8:
            {
                ScrimInsetsAccess layout = new ScrimInsetsAccess((ScrimInsetsFrameLayout) object);
                // The Rect is created on first use and reused after that, so each insets pass
                // overwrites it in place.
                if (layout.b == null)
                    layout.b = new Rect();
                layout.b.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                layout.e(insets);
                // Drawing is skipped when there are no system insets or when the layout's a field
                // is null.
                layout.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || layout.a == null);
                layout.postInvalidateOnAnimation();
                // Consumed here, so views below this layout no longer receive system window
                // insets.
                return insets.consumeSystemWindowInsets();
            }
            default:
            {
                // Only bottom, left and right are stored before e runs; the top inset is ignored
                // and the insets pass on unconsumed.
                int bottom = insets.getSystemWindowInsetBottom();
                g_2 target = (g_2) object;
                target.m = bottom;
                target.n = insets.getSystemWindowInsetLeft();
                target.o = insets.getSystemWindowInsetRight();
                target.e();
                return insets;
            }
        }
    }

    @Override
    public void j()
    {
        ((f_2) object).j();
    }

    /**
     * A native SlotAd's load failed: the slot's callback hears it and the slot's timeout stops.
     */
    public void handleResult(p_2 result)
    {
        result.H().ordinal();
        // The slot's callback f runs before the timeout is cancelled; with no callback, only the
        // timeout stops.
        SlotAd slot = (SlotAd) object;
        v_2 callback = slot.loadCallback;
        if (callback != null)
            callback.f();
        slot.cancelTimeout();
    }

    /**
     * A native SlotAd's load callback: the loaded ad is kept with its click listener and the load
     * reported to the slot's callback.
     */
    @Override
    public void onAdLoaded(Object ad)
    {
        SlotAd slot = (SlotAd) object;
        // The timeout stops before the ad is stored. The listener is built on this handler, so
        // later ad events reach the same slot.
        slot.cancelTimeout();
        slot.ad = ad;
        ((bu1) ad).setAdEventCallback(new SecondaryAdEventListener(this));
        // Wall-clock milliseconds of this successful load.
        slot.lastLoadTime = System.currentTimeMillis();
        if (slot.loadCallback != null)
            slot.loadCallback.e(slot);
    }

    @Override
    public void onAdFailedToLoad(p_2 result)
    {
        handleResult(result);
    }

    public synchronized void recycle(q3.c_2 item)
    {
        // Clearing b and c stops the pooled item from keeping its old references. The synchronized
        // method guards the ArrayDeque built by the kind 10 constructor, which is not thread-safe
        // itself.
        item.b = null;
        item.c = null;
        ((ArrayDeque) object).offer(item);
    }

    @Override
    public void onComplete(Task task)
    {
        Exception exception = task.getException();
        CancellableContinuation continuation = (CancellableContinuation) object;
        // Three outcomes: an exception resumes the continuation with a failure; a cancelled task
        // without one cancels the continuation; otherwise it resumes with the task's result.
        if (exception == null)
        {
            if (task.isCanceled())
                continuation.cancel(null);
            else
                continuation.resumeWith(task.getResult());
        } else
        {
            continuation.resumeWith(ResultKt.createFailure(exception));
        }
    }

    @Override
    public void run()
    {
            HistoryMenuListener historymenulistener = (HistoryMenuListener)object;
            HistoryAdapter historyadapter = historymenulistener.fragment.adapter;
            ArrayList arraylist = (ArrayList)historyadapter.items;
            // The item is removed by equality; when it was the last one, the host fragment
            // switches to its empty state after the redraw.
            arraylist.remove(historymenulistener.item);
            historyadapter.notifyDataSetChanged();
            if (arraylist.isEmpty())
                ((HistoryFragment)historyadapter.host).showEmptyState();
    }

    @Override
    public String toString()
    {
        switch (kind)
        {
            // Only kind 12 appends its fragment; every other kind uses the default Object text.
            case 12:
                return super.toString() +
                       "{fragment=" + (com.bumptech.glide.manager.RequestManagerFragment)object + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public void zaa(ConnectionResult connectionresult)
    {
        com.google.android.gms.common.api.internal.b_2 client = (com.google.android.gms.common.api.internal.b_2)object;
        // The result is stored and d runs under the client's lock m, which finally releases even
        // if d throws.
        client.m.lock();
        try
        {
            client.k = connectionresult;
            com.google.android.gms.common.api.internal.b_2.d(client);
        } finally
        {
            client.m.unlock();
        }
    }

    @Override
    public void zab(Bundle bundle)
    {
        com.google.android.gms.common.api.internal.b_2 client = (com.google.android.gms.common.api.internal.b_2)object;
        client.m.lock();
        try
        {
            // Same steps as zaa, with RESULT_SUCCESS stored instead of a received result.
            client.k = ConnectionResult.RESULT_SUCCESS;
            com.google.android.gms.common.api.internal.b_2.d(client);
        } finally
        {
            client.m.unlock();
        }
    }

    @Override
    public void zac(int cause, boolean flag)
    {
        com.google.android.gms.common.api.internal.b_2 client = (com.google.android.gms.common.api.internal.b_2)object;
        Lock lock = client.m;
        lock.lock();
        try
        {
            // Alternates on l. When it is set, it is cleared, the suspension goes to b and k and j
            // are reset; otherwise l is set and d hears the suspension. Two suspensions in a row
            // therefore take the two branches in turn.
            if (client.l)
            {
                client.l = false;
                client.b.zac(cause, flag);
                client.k = null;
                client.j = null;
            } else
            {
                client.l = true;
                client.d.onConnectionSuspended(cause);
            }
        } finally
        {
            lock.unlock();
        }
    }
}
