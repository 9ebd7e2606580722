/*
 * Implements many callback interfaces in one object, with the type code and target field set by a
 * constructor deciding which callbacks work: each method casts target to the one kind it needs.
 * The methods map files through a Clock, build Glide loaders and fetchers, pad views for window
 * insets, start a pending download, reload file lists, queue crash handling and forward an
 * analytics bundle.
 */
package app.ui.callbacks

import a5.h_2

import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputContentInfo

import com.google.android.gms.tasks.Task

import records.RecordRequest

import java.io.File
import java.io.InputStream
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeoutException

import listeners.RefreshListener

import androidx.core.view.inputmethod.InputContentInfoCompat

import polaris.downloader.base.BaseActivity
import polaris.downloader.browser.activity.FilesActivity
import polaris.downloader.download.PendingDownload as DownloadInfo2
import polaris.downloader.download.Request
import polaris.downloader.filesmanager.sub.FilesListActivity

import app.res2.IdResources

import app.dialogs.ResultListener

import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher

import filemodel.Clock

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import z9.k_2
import z9.u_2

class PolarisCallbacks : ResultListener, OnApplyWindowInsetsListener, x9.a_2, ModelLoaderFactory<Any, Any>,
    UriLoader.LocalUriFetcherFactory<Any>, RefreshListener, Function<Any, Any>, Consumer<Any?> {
    /**
     * Decides what [target] holds:
     * 3: w3.d_2 created from a Context
     * 4: access-ordered LinkedHashMap
     * 5: nothing
     * 7: content info for a Uri and ClipDescription
     * 8: Resources
     * other values from the int-only constructor: HashMap
     * */
    @JvmField
    val type: Int

    @JvmField
    var target: Any?

    constructor(type: Int) {
        this.type = type

        target = null
        target = when (type) {
            4 -> {
                // The third argument true keeps entries in access order, least recently accessed
                // first, which is the order an LRU cache evicts by; 0 is the initial capacity and
                // 0.75 the load factor.
                LinkedHashMap<Any?, Any?>(0, 0.75F, true)
            }

            5 -> {
                null
            }

            else -> {
                HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Pairs any type with any target unchecked; for type 8, build requires target to be a
     * Resources.
     */
    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    constructor(context: Context) {
        type = 3
        target = w3.d_2(context)
    }

    constructor(
        linkUri: Uri?,
        description: ClipDescription?,
        imageUri: Uri?
    ) {
        type = 7
        // From API 25 (N_MR1) the platform InputContentInfo is wrapped, otherwise the compat class
        // holds the values itself; linkUri and description must be non-null, while imageUri may be
        // null.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            InputContentInfoCompat.wrap(InputContentInfo(linkUri!!, description!!, imageUri))
        } else {
            InputContentInfoCompat(linkUri!!, description!!, imageUri)
        }
    }

    override fun apply(any: Any): Any {
        return Clock.mapFile(target as Clock?, any as File?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(factory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        // Type 8 returns a ResourceLoader that turns resource ids into Uris and reads them with
        // the factory's Uri-to-InputStream loader; any other type returns a UriLoader that gets
        // its fetchers from build(Uri) on this object.
        if (type == 8) {
            val uriLoader = factory.build(Uri::class.java, InputStream::class.java)
            return ResourceLoader(target as Resources?, uriLoader) as ModelLoader<Any, Any>
        }
        return UriLoader(this) as ModelLoader<Any, Any>
    }

    override fun teardown() {
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(uri: Uri): DataFetcher<Any> {
        return StreamLocalUriFetcher(target as ContentResolver?, uri) as DataFetcher<Any>
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBarsInset: Insets = insets.getInsets(7)
        // The bottom inset goes to the view's bottom padding and the top inset to the top bar's
        // top margin; the other padding sides are reset to 0.
        v.setPadding(0, 0, 0, systemBarsInset.bottom)
        // Requires a BaseActivity target; without a v_topbar view only the padding changes.
        val topbar = (target as BaseActivity).findViewById<View>(IdResources.v_topbar)
        if (topbar != null) {
            val lp = topbar.getLayoutParams() as ViewGroup.MarginLayoutParams
            lp.topMargin = systemBarsInset.top
            topbar.setLayoutParams(lp)
        }

        return insets
    }

    override fun onResult(time: Long, md5: String?) {
        // Requires a DownloadCheckRequest target whose owner, url, name and path are combined with
        // the given time and md5 to start a pending download.
        val callback = target as DownloadCheckRequest?
        try {
            val uri = Request(Uri.parse(callback!!.url))
            DownloadInfo2(callback.owner, uri, callback.url, callback.name, callback.path, time, md5)
                .start()
        } catch (e: Exception) {
            // Any failure in parsing or starting, including a null target, is only printed, so no
            // download starts and nothing is rethrown.
            e.printStackTrace()
        }
    }

    override fun accept(event: Any?) {
        val downloadEvent = event as RecordRequest

        val record = (target as FilesListActivity).presenter
        // Actions 1, 2 and 4 reload the presenter; other actions or a null presenter do nothing.
        if (downloadEvent.action == 1 || downloadEvent.action == 2) {
            if (record != null) {
                val p = record
                p.reload()
            }
        } else if (downloadEvent.action == 4) {
            if (record != null) {
                val p = record
                p.reload()
            }
        }
    }

    fun handleUncaughtException(
        settingsProvider: gh.c_2?,
        thread: Thread,
        ex: Throwable?
    ) {
        val controller = target as k_2
        // Locking the target makes uncaught exceptions from several threads get handled one at a
        // time.
        synchronized(controller) {
            ex.toString()
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val timestamp: Long = System.currentTimeMillis()

            // Queue the crash handling on the worker and wait for it
            val worker: aa.c_2 = controller.e.a
            val job = z9.i(controller, timestamp, ex, thread, settingsProvider)
            val task: Task<*> = synchronized(worker.b) {
                // Chains the job onto the worker's last task under worker.b's lock, so jobs run in
                // submission order on executor worker.a, and the new tail is read before the lock
                // is released.
                worker.c = worker.c.continueWithTask(worker.a, h_2(4, job))
                worker.c
            }
            try {
                // A timeout or other failure while waiting is logged, not rethrown.
                u_2.a(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun refresh() {
        // Requires a FilesActivity target; update("") runs only when the downloads fragment and
        // its presenter both exist.
        val history = (target as FilesActivity).downloadsFragment
        if (history != null) {
            history.downloadPresenter?.update("")
        }
    }

    override fun k(params: Bundle?) {
        val listener = target as q9.b_2
        if (!r9.a_2.c.contains("clx")) {
            // Forward only when "_ae" is allowed and the bundle has none of the listed keys
            var forward = false
            if (!r9.a_2.b.contains("_ae")) {
                val keys = r9.a_2.d
                // keys.d is the count of keys to check; with 0 keys the loop is skipped and the
                // bundle is forwarded.
                val size = keys.d
                forward = true
                var index = 0
                while (index < size) {
                    if (params!!.containsKey(keys.get(index) as String)) {
                        forward = false
                        break
                    }
                    index++
                }
            }
            if (forward) {
                // The bundle gains _r = 1 and is passed to logEvent with "clx" and "_ae" as the
                // first two arguments.
                params!!.putLong("_r", 1L)
                listener.a.logEvent("clx", "_ae", params)
            }
        }
    }
}
