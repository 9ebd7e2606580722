/*
 * Bundles many small jobs into one Runnable chosen by kind, with target cast to whatever type that
 * kind needs. The jobs include running a MediaSniffer scan script, recreating an activity,
 * completing a WebView start-up callback, running init callbacks and requesting layout. Others
 * validate a pending download name, invoke a Function0, leave the splash screen, close drawers and
 * bump a counter. The rest run a callback inside a trace section, dispatch a retry result, or
 * drain a SerialExecutor queue. A kind paired with the wrong target type throws
 * ClassCastException.
 */
package app.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.emoji2.text.m_2;
import androidx.webkit.WebViewCompat.WebViewStartUpCallback;

import com.applovin.impl.ca_2;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

import kotlin.jvm.functions.Function0;

import app.util2.NetworkUtils;

import compat.LifecycleCallback;
import compat.RecreateHelper;
import filetype.FileTypeSelector;
import net.Counter;
import net.Request;
import net.RetryTask;
import net.SerialExecutor;
import paths.PathUtils;
import tasks.MessageRunnable;
import tracing.TraceSection;
import util.FileHelper;

import polaris.downloader.MainActivity;
import polaris.downloader.SplashActivity;
import polaris.downloader.download.DownloadException;
import polaris.downloader.download.PendingDownload;
import polaris.downloader.view.AssistSafeWebView;

public final class TaskRunnable implements Runnable {
    /**
     * Any kind outside 0 to 11 falls to the default branch, which treats target as a
     * SerialExecutor.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MediaSniffer sniffer = (MediaSniffer) this.target;
                // Cleared before the checks, so a later scan can be scheduled even when this one
                // is skipped.
                sniffer.scanScheduled = false;
                AssistSafeWebView webView = sniffer.tab.webView;
                // Skips when the view is gone, the sniffer is destroyed, the view is hidden or the
                // tab is paused; nothing reschedules from this path then.
                if (webView != null && !sniffer.destroyed && webView.isShown() && !sniffer.tab.isPaused()) {
                    // Generation and URL are captured before the asynchronous call so
                    // PageSourcesCallback can discard results from an older page or generation.
                    int generation = sniffer.generation;
                    // The script keeps per-page state on window so resource entries from before
                    // the last URL change are ignored. It gathers only http(s) URLs, deduplicated
                    // and capped at 100, from video and audio elements, video meta tags, and
                    // VideoObject or AudioObject entries. Those entries come from at most 10
                    // JSON-LD scripts of up to 524288 characters, walked to depth 8 and 200 nodes.
                    // Media-like entries among the last 200 resource timings are also added. The
                    // result reports whether player configuration for two specific hosts has
                    // loaded.
                    String pageUrl = sniffer.currentUrl;
                    // Collects media URLs from the page DOM, metadata and resource timings
                    webView.evaluateJavascript("(function () {\n    var found = [], seen = Object.create(null);\n    var state = window.__novaMediaDiscoveryState;\n    if (!state) state = {page: location.href, resourceStart: 0};\n    if (state.page !== location.href) {\n        state = {page: location.href, resourceStart: performance.now()};\n    }\n    window.__novaMediaDiscoveryState = state;\n    function isSiteConfigReady() {\n        try {\n            var pageUrl = new URL(location.href);\n            var host = pageUrl.hostname.toLowerCase();\n            if (host === '9gag.com' || /\\.9gag\\.com$/.test(host)) {\n                var gag = /^\\/gag\\/([^/?#]+)/.exec(pageUrl.pathname);\n                var post = window._config && window._config.data && window._config.data.post;\n                return !!(gag && post && String(post.id) === gag[1]);\n            }\n            if (host === 'player.vimeo.com') {\n                var vimeo = /^\\/video\\/(\\d+)/.exec(pageUrl.pathname);\n                var player = window.playerConfig;\n                return !!(vimeo && player && player.video && player.request &&\n                    player.request.files && String(player.video.id) === vimeo[1]);\n            }\n        } catch (e) {}\n        return false;\n    }\n    function add(value, type) {\n        if (!value || found.length >= 100) return;\n        try {\n            var url = new URL(value, document.baseURI);\n            if (!/^https?:$/.test(url.protocol) || seen[url.href]) return;\n            seen[url.href] = true;\n            found.push({url: url.href, type: type || ''});\n        } catch (e) {}\n    }\n    document.querySelectorAll('video, video source, audio, audio source').forEach(function (el) {\n        add(el.currentSrc || el.src, el.type);\n    });\n    document.querySelectorAll('meta[property=\"og:video\"], meta[property=\"og:video:url\"], meta[property=\"og:video:secure_url\"], meta[name=\"twitter:player:stream\"]').forEach(function (el) {\n        var type = document.querySelector('meta[property=\"og:video:type\"]');\n        add(el.content, type && type.content);\n    });\n    var metadataNodes = 0;\n    function visitMetadata(value, depth) {\n        if (!value || typeof value !== 'object' || depth > 8 || ++metadataNodes > 200) return;\n        if (Array.isArray(value)) {\n            value.slice(0, 100).forEach(function (child) { visitMetadata(child, depth + 1); });\n            return;\n        }\n        var types = Array.isArray(value['@type']) ? value['@type'] : [value['@type']];\n        if (types.indexOf('VideoObject') >= 0 || types.indexOf('AudioObject') >= 0) {\n            if (typeof value.contentUrl === 'string') add(value.contentUrl, '');\n        }\n        Object.keys(value).slice(0, 100).forEach(function (key) {\n            if (typeof value[key] === 'object') visitMetadata(value[key], depth + 1);\n        });\n    }\n    document.querySelectorAll('script[type=\"application/ld+json\"]').forEach(function (el, index) {\n        if (index >= 10 || !el.textContent || el.textContent.length > 524288) return;\n        try { visitMetadata(JSON.parse(el.textContent), 0); } catch (e) {}\n    });\n    if (window.performance && performance.getEntriesByType) {\n        performance.getEntriesByType('resource').slice(-200).forEach(function (entry) {\n            try {\n                var resourceUrl = new URL(entry.name);\n                var mediaRequest = entry.initiatorType === 'video' || entry.initiatorType === 'audio';\n                if (entry.startTime >= state.resourceStart && (mediaRequest || /\\.(mp4|webm|m3u8|m3u|3gp|mov|m4v|mpeg|mpg|ogv)$/i.test(resourceUrl.pathname))) add(entry.name, '');\n            } catch (e) {}\n        });\n    }\n    return JSON.stringify({page: location.href, sources: found,\n        siteConfigReady: isSiteConfigReady()});\n})();",
                            new PageSourcesCallback(generation, sniffer, pageUrl));
                }
                return;
            }
            case 1: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone.
                if (!activity.isFinishing()) {
                    int i = Build.VERSION.SDK_INT;
                    // From API 28 a plain recreate is used.
                    if (i >= 28) {
                        Class cls = RecreateHelper.activityThreadClass;
                        activity.recreate();
                        return;
                    }
                    Class cls = RecreateHelper.activityThreadClass;
                    // On API 26 and 27 the relaunch goes through the reflected method, which must
                    // then be present. Other levels below 28 use recreate with the same lifecycle
                    // hooks.
                    boolean z = i == 26 || i == 27;
                    Method method = RecreateHelper.relaunchMethod;
                    // Without a token field or fallback field, the code skips to the plain
                    // recreate below.
                    if ((!z || method != null) && (RecreateHelper.tokenField != null || RecreateHelper.fallbackField != null)) {
                        try {
                            Object obj = RecreateHelper.clientRecordField.get(activity);
                            if (obj != null) {
                                Object obj2 = RecreateHelper.activityThreadField.get(activity);
                                if (obj2 != null) {
                                    Application application = activity.getApplication();
                                    LifecycleCallback lifecycleCallback = new LifecycleCallback(activity);
                                    // The lifecycle callback is registered before the relaunch.
                                    // Message 17 with the application and callback is posted in
                                    // finally, so it goes out even if the relaunch throws.
                                    application.registerActivityLifecycleCallbacks(lifecycleCallback);
                                    Handler handler = RecreateHelper.handler;
                                    handler.post(new MessageRunnable(16, lifecycleCallback, obj));
                                    try {
                                        if (z) {
                                            // The arguments are passed positionally to the
                                            // reflected method, so their count and order must
                                            // match its signature.
                                            method.invoke(obj2, obj, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        handler.post(new MessageRunnable(17, application, lifecycleCallback));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                            // Falls back to a plain recreate below
                        }
                    }
                    activity.recreate();
                }
                return;
            }
            case 2: {
                ((WebViewStartUpCallback) this.target).onSuccess(new FileTypeSelector(17));
                return;
            }
            case 3: {
                // size is read once, so callbacks appended during the loop are not run. Each
                // RuntimeException is logged and the loop moves to the next callback.
                ArrayList callbacks = (ArrayList) this.target;
                int size = callbacks.size();
                for (int index = 0; index < size; index++) {
                    Runnable runnable = (Runnable) callbacks.get(index);
                    try {
                        runnable.run();
                    } catch (RuntimeException e) {
                        Log.e("FuseAdLoader", "Ad SDK initialization callback failed", e);
                    }
                }
                return;
            }
            case 4:
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            case 5: {
                boolean isValidPath = false;
                PendingDownload downloadInfo2 = (PendingDownload) this.target;
                // The sanitized name is written back into extraValue before validation, so the
                // object posted to the main thread carries it.
                String tempName = downloadInfo2.extraValue = FileHelper.sanitizeName(downloadInfo2.extraValue);
                try {
                    // A DownloadException leaves isValidPath false. The result is posted to the
                    // main handler either way.
                    isValidPath = PathUtils.isValidPath(tempName, null, true);
                } catch (DownloadException e2) {
                    e2.printStackTrace();
                }
                NetworkUtils.getMainHandler().post(new ca_2(downloadInfo2, isValidPath, 2));
                return;
            }
            case 6: {
                ((Function0) this.target).invoke();
                return;
            }
            case 7: {
                SplashActivity splashActivity = (SplashActivity) this.target;
                // MainActivity is started before the splash activity finishes.
                splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                splashActivity.finish();
                return;
            }
            case 8:
                ((DrawerLayout) this.target).closeDrawers();
                return;
            case 9:
                ((Counter) this.target).count++;
                return;
            case 10: {
                m_2 callback = (m_2) this.target;
                // The section is ended on both paths. If ending it fails while the callback is
                // already throwing, that error is attached as suppressed and the original is
                // rethrown.
                TraceSection.beginSection("Cronet JavaUrlRequest.AsyncUrlRequestCallback#executeOnFallbackExecutor  onFailed running callback");
                try {
                    callback.run();
                } catch (Throwable e) {
                    try {
                        Trace.endSection();
                    } catch (Throwable e1) {
                        e.addSuppressed(e1);
                    }
                    throw e;
                }
                Trace.endSection();
                return;
            }
            case 11: {
                RetryTask retryTask = (RetryTask) this.target;
                try {
                    Request request = retryTask.request;
                    // A RuntimeException from the listener is swallowed, so a failing dispatch
                    // ends quietly.
                    request.listener.dispatch(request.tag, retryTask.getArgs());
                } catch (RuntimeException ignored) {
                }
                return;
            }
            default: {
                Runnable runnable;
                SerialExecutor serialExecutor = (SerialExecutor) this.target;
                synchronized (serialExecutor.tasks) {
                    // Only one drain runs tasks at a time: a second drain sees active and returns.
                    // Tasks themselves run outside the lock.
                    if (serialExecutor.active) {
                        return;
                    }
                    runnable = (Runnable) serialExecutor.tasks.pollFirst();
                    serialExecutor.active = runnable != null;
                }
                while (runnable != null) {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        // Hand the remaining tasks to a fresh drain before propagating
                        synchronized (serialExecutor.tasks) {
                            serialExecutor.active = false;
                            try {
                                // A rejected re-submission is ignored, which leaves the remaining
                                // tasks queued with active false.
                                serialExecutor.delegate.execute(serialExecutor.drain);
                            } catch (RejectedExecutionException ignored) {
                            }
                        }
                        throw e;
                    }
                    synchronized (serialExecutor.tasks) {
                        runnable = (Runnable) serialExecutor.tasks.pollFirst();
                        // active is cleared in the same locked step that finds the queue empty. A
                        // task added concurrently is therefore either polled here or sees active
                        // false.
                        serialExecutor.active = runnable != null;
                    }
                }
                return;
            }
        }
    }
}
