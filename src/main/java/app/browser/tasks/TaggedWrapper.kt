package app.browser.tasks

import android.app.DownloadManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.location.Location
import android.os.BaseBundle
import android.os.Bundle
import android.os.Handler
import android.os.RemoteException
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.Window

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager2.widget.ViewPager2

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.location.zzaz
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzjs
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback

import java.io.IOException
import java.io.StringWriter

import accessibility.AccessibilityCommand
import callbacks.ValueConsumer
import dialogs.ConfirmDialogs
import encoders.JsonEncoderConfig
import encoders.JsonEncoderContext
import fonts.TypefaceCallback
import holders.SingleHolder
import briderix.MostVisitedViewHolder
import briderix.TaggedListener
import imagerequests.RequestFragment
import imagerequests.RequestTreeNode
import labels.LabelSource
import locale.LocaleListener
import localedata.LocaleInfo
import menu.CascadingItem
import menu.CascadingPopup
import menu.HoverRunnable
import menu.MenuCallback
import menu.MenuModel
import pager.PagerAccessibilityProvider
import playback.ErrorListener
import playerevents.PlayerEvent
import playerevents.PlayerEventCallback
import playerevents.PlayerEventListener
import playerevents.PlayerEventSource
import playservices.ContextHolder
import app.ads.InterstitialAd
import app.ads.OwnerAdEventListener
import app.location.tasks.TaskStatusResultHolder
import polaris.downloader.BrowserApp
import polaris.downloader.download.DownloadController
import polaris.downloader.download.DownloadTask
import polaris.downloader.videoplayer.MediaVideoPlayer
import params.ParamsBuilder
import providers.ValueProvider
import res.StringIds
import scrolling.FlingTarget
import y6.p_2

// Shared callback implementation; the tag selects which behaviour applies to the target.
class TaggedWrapper(
    @JvmField val tag: Int,
    @JvmField val target: Any?
) :
    ValueConsumer,
    MenuCallback,
    AccessibilityCommand,
    FlingTarget,
    ValueProvider,
    LocaleListener,
    ActivityResultCallback<ActivityResult>,
    zabz,
    LabelSource,
    RequestTreeNode,
    PlayerEventCallback,
    MenuItemHoverListener,
    ErrorListener,
    TypefaceCallback,
    PlayerEventListener,
    RemoteCall<Any, Any>,
    AdLoadCallback {

    /**
     * Tag 6 wraps the params builder's product list (b), cast to zzca; the cast fails at
     * construction if the list has another type.
     */
    constructor(holder: ParamsBuilder) : this(6, holder.b as zzca)

    /**
     * Tag 17 starts with an empty insertion-ordered set as its target.
     */
    constructor() : this(17, LinkedHashSet<Any?>())

    /**
     * Tag 11 reads the application meta-data; 128 is PackageManager.GET_META_DATA, and a missing
     * bundle becomes Bundle.EMPTY so isSessionsEnabled never sees null.
     */
    constructor(context: Context) : this(
        11,
        context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY
    )

    /**
     * Tag 25 keeps only the listener; onPlayerEvent forwards every event to it and the source is
     * not stored.
     */
    constructor(source: PlayerEventSource, listener: PlayerEventListener) : this(25, listener)

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        (target as androidx.appcompat.app.h0_2).t(menu)
    }

    /**
     * Any tag other than 0 or 12 treats the target as a one-argument function and passes the value
     * through.
     */
    override fun accept(value: Any?) {
        when (tag) {
            0 -> {
                val list = value as List<*>
                val empty = list.isEmpty()
                val fragment = target as ItemListFragment

                // The empty state is shown but the list is still replaced, so an empty result also
                // clears the old items.
                if (empty) {
                    fragment.showEmptyState()
                }

                val adapter = fragment.adapter

                // The items list is cleared and refilled in place, so the adapter keeps the same
                // list instance.
                val items = adapter.items as ArrayList<Any?>
                items.clear()
                items.addAll(list)

                (adapter.host as ItemListFragment).adapter.notifyDataSetChanged()
            }

            // A null bitmap leaves the logo view unchanged instead of clearing it.
            12 -> {
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    (target as MostVisitedViewHolder).logoView.setImageBitmap(bitmap)
                }
            }

            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    /**
     * Tag 3 moves the pager back one page; every other tag closes a drawer.
     */
    override fun perform(view: View): Boolean = when (tag) {
        3 -> {
            // On page 0 this gives -1; the move only happens when the pager's r flag is set.
            val item = (view as ViewPager2).currentItem - 1
            val pager = (target as PagerAccessibilityProvider).viewPager as ViewPager2

            if (pager.r) pager.c(item)

            true
        }

        else -> {
            val drawer = target as DrawerLayout

            val closed: Boolean

            // The drawer is closed only when l accepts the view and h does not report 2; otherwise
            // false reports that nothing was handled.
            if (DrawerLayout.l(view) && drawer.h(view) != 2) {
                closed = true
                drawer.c(view, true)
            } else {
                closed = false
            }

            closed
        }
    }

    /**
     * Returning true marks the playback error as handled after the dialog is shown and loading
     * stops.
     */
    override fun onError(what: Int, extra: Int): Boolean {
        val player = target as MediaVideoPlayer

        val message = player.context.getString(StringIds.video_player_open_error)
        val dialogContext = player.dialogContext

        // The dialog context falls back to the player's own context when none is set.
        ConfirmDialogs.showConfirm(
            dialogContext ?: player.context,
            null,
            message,
            null,
            player.context.getString(StringIds.video_player_open_with_other),
            TaggedListener(1, player)
        )
        player.setLoading(false)

        return true
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ProxyBillingActivityV2

        val intent = result.data
        var bundle: Bundle? = if (intent == null) null else intent.extras
        val resultCode = result.resultCode
        // Any result code other than RESULT_OK (-1) adds error details to the bundle, creating one
        // if the intent carried no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = Bundle()
            }
            zzc.zzn("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: $resultCode")
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", zzjs.ERROR_IN_ACTIVITY_RESULT.zza())
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: $resultCode")
        }

        // The response code comes from the intent, not from the activity result code, so a
        // cancelled flow can still report its billing code.
        val responseCode = zzc.zzi(intent, "ProxyBillingActivityV2").a
        val resultReceiver = activity.D
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, bundle)
        } else {
            zzc.zzn("ProxyBillingActivityV2", "Launch external link flow result receiver is null")
        }
        if (responseCode != 0) {
            zzc.zzn("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: $responseCode")
        }
        // The activity finishes in every case, even when no receiver was set.
        activity.finish()
    }

    override fun getLabel(): String? = target as String?

    override fun startFling(velocity: Float): Boolean {
        // A zero velocity starts no fling and returns false without stopping the current scroll.
        if (velocity == 0f) {
            return false
        }
        // Any running scroll is stopped before the new fling starts.
        stopScroll()
        (target as NestedScrollView).d(velocity.toInt())
        return true
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback: Window.Callback? = (target as androidx.appcompat.app.h0_2).l.callback
        if (callback != null) {
            // 108 is Window.FEATURE_ACTION_BAR.
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun get(): Any = when (tag) {
        4 -> {
            val packageName: String? = ((target as ContextHolder).context as Context).packageName
            // Tag 4 turns a null package name into the same exception a non-null provider would
            // raise.
            packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        else -> {
            // Every tag except 4 returns the DownloadManager from the application.
            val systemService = ((target as SingleHolder).target as BrowserApp).getSystemService("download")
            systemService as DownloadManager
        }
    }

    override fun localeChanged(info: LocaleInfo) {
    }

    override fun onPlayerEvent(event: PlayerEvent) {
        (target as PlayerEventListener).onPlayerEvent(event)
    }

    /**
     * Negated so the value matches the direction the fling code expects.
     */
    override fun getScrollDirection(): Float = -(target as NestedScrollView).verticalScrollFactorCompat

    override fun stopScroll() {
        (target as NestedScrollView).d.abortAnimation()
    }

    /**
     * Write errors are swallowed, so a failed encode returns whatever text was written before the
     * error, possibly an empty string.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()

        try {
            val config = target as JsonEncoderConfig
            val context = JsonEncoderContext(
                writer,
                config.objectEncoders,
                config.valueEncoders,
                config.fallbackEncoder,
                config.ignoreNullValues
            )
            context.add(value)
            context.close()
            context.jsonWriter.flush()
        } catch (e: IOException) {}

        return writer.toString()
    }

    override fun applyTypeface(typeface: Typeface?) {
        val helper = target as com.google.android.material.internal.c_2

        // The helper is refreshed only when o reports that the typeface was applied.
        if (helper.o(typeface)) {
            helper.i(false)
        }
    }

    /**
     * Returns null when the key is absent, so callers can tell unset apart from false.
     */
    fun isSessionsEnabled(): Boolean? {
        val metaData: BaseBundle = target as Bundle

        if (metaData.containsKey("firebase_sessions_enabled")) {
            return metaData.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    fun onStatusChanged(status: Int, id: Long, finished: Boolean) {
        val controller = target as DownloadController

        val task = controller.activeTasks.get(id) as DownloadTask?

        // Only tasks that are unknown or idle report the new status
        if (finished && (task == null || task.state == 0)) {
            if (task != null) {
                task.status = status
            }
            val eventCode = android.support.v4.media.session.g_2.B(status)
            val eventDetail = android.support.v4.media.session.g_2.o(status)
            controller.onDownloadEvent(eventCode, eventDetail, id)
        }
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuItem) {
        val popup = target as CascadingPopup

        val handler: Handler = popup.subMenuHoverHandler
        // Clearing all pending hover callbacks cancels any submenu that was about to open.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size

        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            // Menus are matched by identity, not equality.
            if (menu === (showingMenus[index] as CascadingItem).menu) {
                break
            }
            index++
        }

        // A menu that is no longer showing schedules nothing.
        if (index == -1) {
            return
        }

        index++

        val next = if (index < showingMenus.size) showingMenus[index] as CascadingItem else null
        val runnable = HoverRunnable(this, next, item, menu, 0)

        // The submenu opens 200 ms after hover, and the menu is the token so onItemHoverExit can
        // cancel it.
        val uptime = SystemClock.uptimeMillis() + 200L

        popup.subMenuHoverHandler.postAtTime(runnable, menu, uptime)
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).subMenuHoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun toString(): String = when (tag) {
        // Tag 13 adds the request fragment to the default string.
        13 -> super.toString() + "{fragment=" + (target as RequestFragment) + "}"

        else -> super.toString()
    }

    override fun zaa(result: ConnectionResult) {
        val client = target as com.google.android.gms.common.api.internal.b_2

        // Every connection callback changes client state only while holding the client's lock, and
        // always unlocks in finally.
        client.m.lock()
        try {
            client.j = result
            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            client.m.unlock()
        }
    }

    override fun zab(bundle: Bundle?) {
        val client = target as com.google.android.gms.common.api.internal.b_2

        client.m.lock()
        try {
            val existing = client.i

            // The first bundle is kept as it is; later ones are merged into it, and a null bundle
            // is ignored.
            if (existing == null) {
                client.i = bundle
            } else if (bundle != null) {
                existing.putAll(bundle)
            }

            client.j = ConnectionResult.RESULT_SUCCESS

            com.google.android.gms.common.api.internal.b_2.d(client)
        } finally {
            client.m.unlock()
        }
    }

    override fun zac(cause: Int, closing: Boolean) {
        val client = target as com.google.android.gms.common.api.internal.b_2

        client.m.lock()
        try {
            // The first suspension after a successful result only records suspension and notifies;
            // a repeat, or one without a success, goes to b and clears both results.
            if (!client.l) {
                val previous = client.k
                if (previous != null && previous.isSuccess) {
                    client.l = true
                    client.e.onConnectionSuspended(cause)
                    return
                }
            }

            client.l = false

            client.b.zac(cause, closing)

            client.k = null
            client.j = null
        } finally {
            client.m.unlock()
        }
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, source: Any) {
        val locationClient = client as zzaz
        val taskCompletionSource = source as TaskCompletionSource<Any?>

        when (tag) {
            // Tag 28 pushes a mock location and completes the task directly; other tags pass the
            // PendingIntent and complete the task through the holder.
            28 -> {
                locationClient.zzJ(target as Location)
                taskCompletionSource.setResult(null)
            }

            else -> {
                val resultHolder = TaskStatusResultHolder(taskCompletionSource)
                locationClient.zzs(target as PendingIntent, resultHolder)
            }
        }
    }

    /**
     * Tag 18 is an interstitial InterstitialAd's load callback: the loaded ad is kept with its
     * event listener and the load reported to the slot's callback.
     */
    override fun onAdLoaded(ad: Any) {
        val slot = target as InterstitialAd
        slot.cancelTimeout()
        slot.ad = ad
        (ad as e7.a_2).setAdEventCallback(OwnerAdEventListener(this))
        slot.lastLoadTime = System.currentTimeMillis()
        slot.loadCallback?.e(slot)
    }

    override fun onAdFailedToLoad(error: p_2) {
        val slot = target as InterstitialAd
        slot.cancelTimeout()
        slot.loadCallback?.f()
    }
}
