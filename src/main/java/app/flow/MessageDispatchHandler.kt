/*
 * Routes each message to one of eight behaviours, chosen by the kind fixed at construction, with
 * wrapper holding the object that behaviour acts on. Kind 0 holds a coroutine context for
 * session-id updates, 1 a SpeedDialManager, 2 a MultiCallback around a MediaBrowserServiceCompat,
 * 3 a DownloadDoneView, 4 a DownloadController, 5 a BannerViewPager, 6 a PlayerStats, and any
 * other value a BrowserActivity. The wrapper is cast on each message, so a kind paired with the
 * wrong object fails with ClassCastException inside handleMessage. Branches talk to each other
 * through messages: kind 3 posts 101 to the activity's main handler, and 121 and the stats refresh
 * re-post themselves. For kind 2, sendMessageAtTime stamps the caller's uid and pid into each
 * queued message, and the connect branch reads them back.
 */
package app.flow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.PointF
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.v4.os.ResultReceiver
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.media.MediaBrowserServiceCompat

import com.google.android.gms.measurement.internal.m1_2
import com.zhengsr.viewpagerlib.view.BannerViewPager

import java.io.IOException
import java.util.Locale
import java.util.Objects

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.browser.listeners.DownloadAnimationListener
import app.browser.tasks.MultiCallback
import app.browser.tasks.TaggedWrapper
import app.core.CustomActionRequest
import app.hud.PlayerStats
import app.labels.StatKeys
import app.media.ConnectRequest
import app.media.DisconnectRequest
import app.media.SearchRequest
import app.player.PlayerWrapper
import app.res2.DrawableIds
import app.res2.IdResources
import app.sessions.SessionDetails
import app.sessions.SubscriberName
import app.sessions.SubscriberRegistry
import app.util2.NetworkUtils
import app.web.PointFEvaluator
import app.web.SpeedDialManager

import polaris.downloader.BrowserApp
import polaris.downloader.browser.activity.BrowserActivity
import polaris.downloader.download.DownloadController
import polaris.downloader.download.DownloadDoneView
import polaris.downloader.download.DownloadManager2
import polaris.downloader.download.NotificationThread
import polaris.downloader.progress.WebViewProgressBar
import polaris.downloader.view.MoveImageView
import polaris.player.videoplayer.player.PolarisMediaPlayer

import speeddial.SpeedDialStore

class MessageDispatchHandler : Handler {
    /**
     * Selects the branch in both handleMessage and sendMessageAtTime, and stays fixed for the
     * handler's lifetime.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected branch works on; its required type depends on kind, as the casts in
     * handleMessage show.
     */
    @JvmField
    val wrapper: Any?

    constructor(kind: Int, wrapper: Any?) : super() {
        // The no-argument Handler constructor binds to the constructing thread's looper, so this
        // must be built on a thread that has one.
        this.kind = kind
        this.wrapper = wrapper
    }

    /**
     * Same pairing as above, but on an explicitly given looper, so messages run on that looper's
     * thread.
     */
    constructor(wrapper: Any?, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.wrapper = wrapper
    }

    /**
     * Session-update handler on the main looper; the context is stored as wrapper and later used
     * to launch the coroutine for message 3.
     */
    constructor(scope: CoroutineContext) : super(Looper.getMainLooper()) {
        this.kind = 0
        this.wrapper = scope
    }

    /**
     * Media-browser handler on the constructing thread's looper; the service is wrapped in a
     * MultiCallback with tag 25, and branch 2 reads it back through target.
     */
    constructor(compat: MediaBrowserServiceCompat) : super() {
        this.kind = 2
        this.wrapper = MultiCallback(25, compat)
    }

    /**
     * Runs the task at once when already on this handler's looper thread, so it runs ahead of any
     * messages still queued; from any other thread it is posted to the end of the queue.
     */
    fun runOnHandlerThread(runnable: Runnable) {
        if (Thread.currentThread() == looper.thread) {
            runnable.run()
        } else {
            post(runnable)
        }
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                when (msg.what) {
                    3 -> {
                        // A missing bundle or key gives an empty id, and that empty id is still
                        // applied to every subscriber.
                        val versionId: String = msg.data?.getString("SessionUpdateExtra") ?: ""
                        CoroutineScope(wrapper as CoroutineContext).launch {
                            for (subscriber in SubscriberRegistry.getSubscribers().values) {
                                val details = SessionDetails(versionId)
                                Objects.toString(details)
                                Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
                                val store = subscriber.sessionStore
                                // Locking the store makes the compare-and-set atomic against
                                // concurrent updates; a repeated id changes nothing, so no marker
                                // file is created twice for it.
                                synchronized(store) {
                                    if (store.sessionId != versionId) {
                                        val files = store.files
                                        val ownerId = store.ownerId
                                        if (ownerId != null) {
                                            // marker file for the new session id
                                            try {
                                                // A failure to create the file is swallowed, and the
                                                // session id below is updated regardless.
                                                files.getFile(ownerId, "aqs." + versionId).createNewFile()
                                            } catch (e: IOException) {
                                            }
                                        }
                                        store.sessionId = versionId
                                    }
                                }
                                SubscriberName.CRASHLYTICS.toString()
                            }
                        }
                    }

                    else -> {
                        msg.toString()
                        // Any other what value falls to the base Handler, whose handleMessage does
                        // nothing.
                        super.handleMessage(msg)
                    }
                }
            }

            1 -> {
                // Each speed-dial message carries a SpeedDialStore in obj, and the manager's own
                // store is changed in place from it.
                val manager: SpeedDialManager = wrapper as SpeedDialManager
                when (msg.what) {
                    // 2048 replaces only the top sites, then pushes the whole store to the home
                    // view if an activity is current.
                    2048 -> {
                        val homeData = msg.obj as SpeedDialStore
                        (manager.store as SpeedDialStore).topSites = homeData.topSites

                        val activity = BrowserActivity.current()
                        if (activity != null) {
                            val data = manager.store as SpeedDialStore
                            activity.homeView?.setData(data)
                        }

                        SpeedDialManager.topSitesLoaded = true
                        SpeedDialManager.refresh(manager)
                    }

                    // 2317 merges the incoming dials through update and refreshes only the quick
                    // data on screen.
                    2317 -> {
                        val homeData = msg.obj as SpeedDialStore
                        (manager.store as SpeedDialStore).update(homeData.dials)

                        val activity = BrowserActivity.current()
                        if (activity != null) {
                            val data = manager.store as SpeedDialStore
                            activity.homeView?.setQuickData(data)
                        }

                        SpeedDialManager.dialsLoaded = true
                        SpeedDialManager.refresh(manager)
                    }

                    // 2318 is a full reload: the dial list is replaced, pinned and recent lists
                    // are emptied and rebuilt from the new list, update runs with the same dials,
                    // and the home view gets the full data.
                    2318 -> {
                        val homeData = msg.obj as SpeedDialStore
                        val store = manager.store as SpeedDialStore
                        val list = homeData.dials
                        store.dials = list
                        store.pinnedDials.clear()
                        store.recentDials.clear()
                        store.loadFrom(list)
                        (manager.store as SpeedDialStore).update(homeData.dials)

                        val activity = BrowserActivity.current()
                        if (activity != null) {
                            val data = manager.store as SpeedDialStore
                            activity.homeView?.setData(data)
                        }

                        SpeedDialManager.dialsLoaded = true
                        SpeedDialManager.refresh(manager)
                    }
                }
            }

            2 -> {
                val data = msg.data
                val binder: MultiCallback = wrapper as MultiCallback
                when (msg.what) {
                    1 -> {
                        // Setting the class loader before reading lets parcelables inside the
                        // hints unmarshal; the uid and pid read here are those that
                        // sendMessageAtTime stamped in.
                        val rootOptions = data.getBundle("data_root_hints")
                        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(rootOptions)
                        val pkg = data.getString("data_package_name")
                        val pid = data.getInt("data_calling_pid")
                        val caller = data.getInt("data_calling_uid")
                        // Each request wraps the sender's replyTo in a TaggedWrapper with tag 23.
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val service = binder.target as MediaBrowserServiceCompat
                        if (pkg != null) {
                            // the caller must own the package it claims
                            val packages = service.packageManager.getPackagesForUid(caller)!!
                            // The connect proceeds only if the claimed package is among those
                            // registered for the calling uid; a null package or no match throws
                            // IllegalArgumentException out of handleMessage.
                            for (candidate in packages) {
                                if (candidate == pkg) {
                                    runOnHandlerThread(
                                        ConnectRequest(binder, callbackTask, pkg, pid, caller, rootOptions)
                                    )
                                    return
                                }
                            }
                        }
                        throw IllegalArgumentException("Package/uid mismatch: uid=$caller package=$pkg")
                    }

                    // Codes 2 and 7 both build a DisconnectRequest and differ only in its last
                    // argument, 0 here and 1 below.
                    2 -> {
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val service = binder.target as MediaBrowserServiceCompat
                        runOnHandlerThread(DisconnectRequest(binder, callbackTask, 0))
                    }

                    3 -> {
                        val options = data.getBundle("data_options")
                        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(options)
                        val itemId = data.getString("data_media_item_id")
                        val token = data.getBinder("data_callback_token")
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val service = binder.target as MediaBrowserServiceCompat
                        runOnHandlerThread(m1_2(binder, callbackTask, itemId, token, options))
                    }

                    4 -> {
                        val itemId = data.getString("data_media_item_id")
                        val token = data.getBinder("data_callback_token")
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val service = binder.target as MediaBrowserServiceCompat
                        runOnHandlerThread(CustomActionRequest(binder, callbackTask, itemId, token, 1))
                    }

                    // An empty item id or a missing receiver drops the request without any reply.
                    5 -> {
                        val itemId = data.getString("data_media_item_id")
                        val receiver = data.getParcelable<ResultReceiver>("data_result_receiver")
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        if (!TextUtils.isEmpty(itemId) && receiver != null) {
                            val service = binder.target as MediaBrowserServiceCompat
                            runOnHandlerThread(SearchRequest(binder, callbackTask, itemId, receiver))
                        }
                    }

                    // Unlike code 1, this path builds the ConnectRequest, with uid before package,
                    // without comparing the package against the uid.
                    6 -> {
                        val rootOptions = data.getBundle("data_root_hints")
                        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(rootOptions)
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val pkg = data.getString("data_package_name")
                        val pid = data.getInt("data_calling_pid")
                        val caller = data.getInt("data_calling_uid")
                        val service = binder.target as MediaBrowserServiceCompat
                        runOnHandlerThread(
                            ConnectRequest(binder, callbackTask, caller, pkg, pid, rootOptions)
                        )
                    }

                    7 -> {
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        val service = binder.target as MediaBrowserServiceCompat
                        runOnHandlerThread(DisconnectRequest(binder, callbackTask, 1))
                    }

                    // An empty query or a missing receiver drops the search without any reply.
                    8 -> {
                        val extras = data.getBundle("data_search_extras")
                        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(extras)
                        val query = data.getString("data_search_query")
                        val receiver = data.getParcelable<ResultReceiver>("data_result_receiver")
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        if (!TextUtils.isEmpty(query) && receiver != null) {
                            val service = binder.target as MediaBrowserServiceCompat
                            runOnHandlerThread(SearchRequest(binder, callbackTask, query, extras, receiver))
                        }
                    }

                    // An empty action name or a missing receiver drops the request without any
                    // reply.
                    9 -> {
                        val extras = data.getBundle("data_custom_action_extras")
                        android.support.v4.media.session.MediaSessionCompat.ensureClassLoader(extras)
                        val action = data.getString("data_custom_action")
                        val receiver = data.getParcelable<ResultReceiver>("data_result_receiver")
                        val callbackTask = TaggedWrapper(23, msg.replyTo)
                        if (!TextUtils.isEmpty(action) && receiver != null) {
                            val service = binder.target as MediaBrowserServiceCompat
                            runOnHandlerThread(
                                CustomActionRequest(binder, callbackTask, action, extras, receiver)
                            )
                        }
                    }

                    else -> {
                        // Unknown media codes are ignored.
                        msg.toString()
                    }
                }
            }

            3 -> {
                // Any message hides the done view if it is visible, then sends 101 with false to
                // the activity's main handler, which reschedules the download controller's retry.
                super.handleMessage(msg)
                val doneView: DownloadDoneView = wrapper as DownloadDoneView
                if (doneView.doneView.visibility == View.VISIBLE) {
                    doneView.show(false)
                    val handler: Handler = doneView.activity.mainHandler
                    handler.sendMessage(handler.obtainMessage(101, false))
                }
            }

            4 -> {
                super.handleMessage(msg)
                val controller: DownloadController = wrapper as DownloadController
                val nt: NotificationThread? = controller.writerThread
                if (nt != null) {
                    // notify must be called while holding nt's monitor, or it throws
                    // IllegalMonitorStateException; it wakes one thread waiting on nt after
                    // showing is cleared.
                    synchronized(nt) {
                        nt.showing = false
                        (nt as java.lang.Object).notify()
                    }
                }
            }

            5 -> {
                super.handleMessage(msg)
                // Only 4097 is handled, and each handled run sends 4097 again after a delay, so
                // the step repeats.
                if (msg.what == 4097) {
                    val pager: BannerViewPager = wrapper as BannerViewPager
                    if (pager.j0) {
                        val currentItem = pager.getCurrentItem()
                        pager.l0 = currentItem
                        // Indexes below 2500 stay as they are, those from 2500 up advance by one,
                        // and past 5000 they wrap to 2500; for example 2500 becomes 2501, and 5000
                        // becomes 5001 and then 2500.
                        if (currentItem >= 2500) {
                            pager.l0 = currentItem + 1
                        }
                        if (pager.l0 > 5000) {
                            pager.l0 = 2500
                        }
                        pager.setCurrentItem(pager.l0)
                        pager.m0.sendEmptyMessageDelayed(4097, pager.i0)
                    }
                }
            }

            6 -> {
                // Only message 1 is handled; if the player is neither a PolarisMediaPlayer nor a
                // PlayerWrapper holding one, nothing is updated and no refresh is rescheduled,
                // which ends the loop.
                if (msg.what == 1) {
                    val stats = wrapper as PlayerStats
                    val current = stats.player
                    if (current != null) {
                        var player: PolarisMediaPlayer? = null
                        if (current is PolarisMediaPlayer) {
                            player = current
                        } else if (current is PlayerWrapper) {
                            val inner = current.innerPlayer
                            if (inner != null && inner is PolarisMediaPlayer) {
                                player = inner
                            }
                        }
                        if (player != null) {
                            // Decoder 1 shows as avcodec, 2 as MediaCodec, and any other value as
                            // an empty row.
                            when (player.getVideoDecoder()) {
                                1 -> stats.setRowValue(StatKeys.vdec, "avcodec")
                                2 -> stats.setRowValue(StatKeys.vdec, "MediaCodec")
                                else -> stats.setRowValue(StatKeys.vdec, "")
                            }

                            val outputFps: Float = player.getOutputFps()
                            val decodeFps: Float = player.getDecodeFps()
                            // Shown as decode rate then output rate, for example 29.97 / 30.00.
                            stats.setRowValue(
                                StatKeys.fps,
                                String.format(Locale.US, "%.2f / %.2f", decodeFps, outputFps)
                            )
                            val videoCachedBytes: Long = player.getVideoCachedBytes()
                            val audioCachedBytes: Long = player.getAudioCachedBytes()
                            val videoCachedDuration: Long = player.getVideoCachedDuration()
                            val audioCachedDuration: Long = player.getAudioCachedDuration()
                            val tcpSpeed: Long = player.getTcpSpeed()
                            val bitRate: Long = player.getBitRate()
                            val seekLoadDuration: Long = player.getSeekLoadDuration()
                            stats.setRowValue(
                                StatKeys.v_cache,
                                PlayerStats.statFormatBytes(videoCachedBytes).toString() + ", " +
                                    PlayerStats.statFormatTime(videoCachedDuration)
                            )
                            stats.setRowValue(
                                StatKeys.a_cache,
                                PlayerStats.statFormatBytes(audioCachedBytes).toString() + ", " +
                                    PlayerStats.statFormatTime(audioCachedDuration)
                            )
                            stats.setRowValue(StatKeys.load_cost, "${stats.loadCost} ms")
                            stats.setRowValue(StatKeys.seek_cost, "${stats.seekCost} ms")
                            stats.setRowValue(StatKeys.seek_load_cost, "$seekLoadDuration ms")
                            val speedText: String
                            // Zero or negative speeds show as 0 B/s.
                            if (tcpSpeed <= 0L) {
                                speedText = "0 B/s"
                            } else {
                                // Multiplying by 1000 and dividing by 1000 leaves the value as
                                // given, as a float: 2,500,000 shows 2.50 MB/s, 1,500 shows 1.5
                                // KB/s and 999 shows 999 B/s.
                                val bytesPerSecond = tcpSpeed * 1000.0f / 1000L
                                if (bytesPerSecond >= 1E06f) {
                                    speedText = String.format(
                                        Locale.US,
                                        "%.2f MB/s",
                                        bytesPerSecond / 1000.0f / 1000.0f
                                    )
                                } else {
                                    speedText = if (bytesPerSecond >= 1000.0f)
                                        String.format(Locale.US, "%.1f KB/s", bytesPerSecond / 1000.0f)
                                    else
                                        "${bytesPerSecond.toLong()} B/s"
                                }
                            }
                            stats.setRowValue(StatKeys.tcp_speed, speedText)
                            // Bits per second are divided by 1000, so 128000 shows as 128.00 kbs.
                            stats.setRowValue(
                                StatKeys.bit_rate,
                                String.format(Locale.US, "%.2f kbs", bitRate / 1000.0f)
                            )
                            // refresh the overlay twice a second
                            stats.handler.removeMessages(1)
                            // Together with the removal above, at most one refresh is pending at a
                            // time, even if message 1 also arrives from elsewhere.
                            stats.handler.sendEmptyMessageDelayed(1, 500L)
                        }
                    }
                }
            }

            else -> {
                // Any other kind treats wrapper as a BrowserActivity; unmatched what values are
                // ignored.
                val activity: BrowserActivity = wrapper as BrowserActivity
                when (msg.what) {
                    101 -> {
                        // True shows the done view; false removes any pending message 0 from the
                        // controller's scheduler and re-sends it after retryDelayMs, so repeated
                        // calls postpone the retry instead of stacking it, and a null scheduler
                        // does nothing.
                        val show = msg.obj as Boolean
                        if (show) {
                            activity.downloadDoneView?.show(show)
                        } else {
                            val controller: DownloadController = DownloadManager2.getInstance().handler
                            val delay = controller.retryDelayMs
                            val scheduler = controller.scheduler
                            if (scheduler != null) {
                                scheduler.removeMessages(0)
                                scheduler.sendEmptyMessageDelayed(0, delay)
                            }
                        }
                    }

                    119 -> {
                        activity.getHistoryView().refresh()
                    }

                    121 -> {
                        // step the progress bar towards the target value
                        if (activity.findViewById<WebViewProgressBar>(IdResources.progress_view)!!.progress == 100) {
                            // At 100 the loop stops: no further 121 is sent and the target is
                            // pinned to 100.
                            activity.progressAnimating = false
                            activity.targetProgress = 100
                            activity.findViewById<WebViewProgressBar>(IdResources.progress_view)!!.setProgress(100)
                        } else {
                            val progress = activity.findViewById<WebViewProgressBar>(IdResources.progress_view)!!.progress
                            val target = activity.targetProgress
                            val handler = activity.mainHandler
                            // Otherwise the bar climbs one unit per 15 ms tick toward
                            // targetProgress and keeps polling while at or above it; from 40 to a
                            // target of 70 takes 30 ticks, about 450 ms plus scheduling delay.
                            if (progress >= target) {
                                handler.sendEmptyMessageDelayed(121, 15L)
                            } else {
                                activity.findViewById<WebViewProgressBar>(IdResources.progress_view)!!.setProgress(
                                    activity.findViewById<WebViewProgressBar>(IdResources.progress_view)!!.progress + 1
                                )
                                handler.sendEmptyMessageDelayed(121, 15L)
                            }
                        }
                    }

                    103 -> {
                        // Nothing is animated when rootView is null.
                        val group = activity.rootView
                        if (group != null) {
                            // icon flying from the download button to the bottom navigation
                            val view: AppCompatImageView = MoveImageView(activity)
                            view.setImageResource(DrawableIds.file_download)
                            group.addView(view)
                            val screenWidth = NetworkUtils.getScreenWidth(BrowserApp.context!!)
                            val values = arrayOfNulls<Any>(2)
                            val half = 2f
                            // The flight starts centered horizontally, 150 px above the download
                            // button's y.
                            val startY = activity.findViewById<View>(IdResources.fab_no_download)!!.y - 150
                            val start = PointF(screenWidth / half, startY)
                            val fabPoint = PointF()
                            val fabLocation = IntArray(2)
                            activity.findViewById<View>(IdResources.fab_no_download)!!.getLocationInWindow(fabLocation)
                            val offset = 30f
                            // The first keyframe sits 30 px right of and 30 px above the button's
                            // window position.
                            fabPoint.x = fabLocation[0] + offset
                            fabPoint.y = fabLocation[1] - offset
                            values[0] = fabPoint
                            val navLocation = IntArray(2)
                            activity.findViewById<View>(IdResources.bottom_nav_view)!!.getLocationInWindow(navLocation)
                            // The last keyframe is at screen center minus 32 dp in pixels; at
                            // density 3 that is 96.5 truncated to 96, so 540 minus 96 gives 444 on
                            // a 1080-wide screen, at the navigation bar's top.
                            val navX = NetworkUtils.getScreenWidth(BrowserApp.context!!) / half -
                                (32.0f * BrowserApp.context!!.resources.displayMetrics.density + 0.5f).toInt()
                            values[1] = PointF(navX, navLocation[1].toFloat())
                            val evaluator = PointFEvaluator()
                            evaluator.current = PointF()
                            evaluator.startPoint = start
                            // ObjectAnimator sets the mPointF property through a matching setter
                            // on the view, using the evaluator, which gets the start point apart
                            // from the two keyframes.
                            val animator: Animator = ObjectAnimator.ofObject(view, "mPointF", evaluator, *values)
                            animator.addListener(DownloadAnimationListener(activity))
                            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f, 0.0f)
                            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f, 0.0f)
                            val set = AnimatorSet()
                            // The path and both scale animators run together for 1000 ms,
                            // shrinking the icon from 1.2 to 0 as it travels; the listener is
                            // attached only to the path animator.
                            set.play(animator).with(scaleX).with(scaleY)
                            set.duration = 1000L
                            set.interpolator = AccelerateDecelerateInterpolator()
                            set.start()
                        }
                    }

                    104 -> {
                        // The preference flag is written after the popup is shown, and skipped if
                        // preferences is null.
                        activity.showWebPopup()
                        activity.preferences?.webPopupShown = true
                    }
                }
            }
        }
    }

    /**
     * For kind 2, each message sent through sendMessage or its delayed variants gets the calling
     * uid, and the calling pid when it is positive; a non-positive pid keeps an existing value or
     * writes -1. Outside a binder transaction these are this process's own ids. The class loader
     * lets the bundle's media parcelables be read.
     */
    override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
        return when (kind) {
            2 -> {
                msg.data.apply {
                    classLoader = android.support.v4.media.MediaBrowserCompat::class.java.classLoader
                    putInt("data_calling_uid", Binder.getCallingUid())
                    val pid = Binder.getCallingPid()
                    if (pid > 0) {
                        putInt("data_calling_pid", pid)
                    } else if (!containsKey("data_calling_pid")) {
                        putInt("data_calling_pid", -1)
                    }
                }
                super.sendMessageAtTime(msg, uptimeMillis)
            }

            else -> super.sendMessageAtTime(msg, uptimeMillis)
        }
    }
}
