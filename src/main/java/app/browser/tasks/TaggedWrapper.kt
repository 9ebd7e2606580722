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

import android.view.Gravity
import android.view.ViewConfiguration

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.core.view.GravityCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.manager.SupportRequestManagerFragment

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.location.LocationServices
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzca
import com.google.android.gms.internal.play_billing.zzjs
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback
import com.google.firebase.encoders.DataEncoder

import java.io.IOException
import java.io.StringWriter

import dialogs.ConfirmDialogs
import briderix.HomeItemAction
import briderix.MostVisitedViewHolder
import io.reactivex.functions.Consumer
import javax.inject.Provider
import modules.AppModule
import player.listener.OnErrorListener
import app.ads.InterstitialAd
import app.ads.OwnerAdEventListener
import app.location.tasks.TaskStatusResultHolder
import polaris.downloader.BrowserApp
import polaris.downloader.download.DownloadController
import polaris.downloader.download.NotificationIcon
import polaris.downloader.videoplayer.MediaVideoPlayer
import params.ParamsBuilder
import app.res2.StringResources2
import y6.p_2

// Shared callback implementation; the tag selects which behaviour applies to the target.
class TaggedWrapper(
    @JvmField val tag: Int,
    @JvmField val target: Any?
) :
    Consumer<Any?>,
    MenuPresenter.Callback,
    AccessibilityViewCommand,
    Provider<Any>,
    ActivityResultCallback<ActivityResult>,
    zabz,
    SupportSQLiteQuery,
    MenuItemHoverListener,
    OnErrorListener,
    CancelableFontCallback.ApplyFont,
    RemoteCall<Any, Any>,
    AdLoadCallback,
    app.photo.ImageTapListener {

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
    constructor(source: Any?, listener: (Any?) -> Unit) : this(tag = 25, target = listener)

    /**
     * The delegate's own close check is package-private in AppCompatDelegateImpl; target is its
     * window, whose callback hears the action-bar panel (108) close.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as Window).callback?.onPanelClosed(108, menu)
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
                val fragment = target as HistoryFragment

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

                (adapter.host as HistoryFragment).adapter.notifyDataSetChanged()
            }

            // A null bitmap leaves the logo view unchanged instead of clearing it.
            12 -> {
                val bitmap = value as Bitmap?
                if (bitmap != null) {
                    (target as MostVisitedViewHolder).logoView.setImageBitmap(bitmap)
                }
            }

            else -> (target as functions.Function1).invoke(value)
        }
    }

    /**
     * Tag 3 moves the pager back one page; every other tag closes a drawer.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = when (tag) {
        3 -> {
            // On page 0 this gives -1; the move only happens when user input is enabled.
            val item = (view as ViewPager2).currentItem - 1
            val pager = target as ViewPager2

            if (pager.isUserInputEnabled) pager.setCurrentItem(item, true)

            true
        }

        else -> {
            val drawer = target as DrawerLayout

            val closed: Boolean

            // The drawer is closed only when the view is a drawer (left or right gravity) and it is
            // not locked open (2); otherwise false reports that nothing was handled.
            val gravity = GravityCompat.getAbsoluteGravity(
                (view.layoutParams as DrawerLayout.LayoutParams).gravity, view.layoutDirection
            )
            if ((gravity and (Gravity.LEFT or Gravity.RIGHT)) != 0 && drawer.getDrawerLockMode(view) != 2) {
                closed = true
                drawer.closeDrawer(view, true)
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

        val message = player.context.getString(StringResources2.video_player_open_error)
        val dialogContext = player.hostActivity

        // The dialog context falls back to the player's own context when none is set.
        ConfirmDialogs.showConfirm(
            dialogContext ?: player.context,
            null,
            message,
            null,
            player.context.getString(StringResources2.video_player_open_with_other),
            HomeItemAction(1, player)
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

    /**
     * Tag 5 is a query without arguments: target is the SQL text.
     */
    override val sql: String
        get() = target as String

    override fun bindTo(statement: SupportSQLiteProgram) {
    }

    override val argCount: Int
        get() = 0

    fun getLabel(): String? = target as String?

    fun startFling(velocity: Float): Boolean {
        // A zero velocity starts no fling and returns false without stopping the current scroll.
        if (velocity == 0f) {
            return false
        }
        // Any running scroll is stopped before the new fling starts.
        stopScroll()
        (target as NestedScrollView).fling(velocity.toInt())
        return true
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val callback: Window.Callback? = (target as Window).callback
        if (callback != null) {
            // 108 is Window.FEATURE_ACTION_BAR.
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    override fun get(): Any = when (tag) {
        4 -> {
            val packageName: String? = ((target as AppModule).application as Context).packageName
            // Tag 4 turns a null package name into the same exception a non-null provider would
            // raise.
            packageName ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        else -> {
            // Every tag except 4 returns the DownloadManager from the application.
            val systemService = ((target as AppModule).application as BrowserApp).getSystemService("download")
            systemService as DownloadManager
        }
    }

    fun localeChanged(info: Any?) {
    }

    @Suppress("UNCHECKED_CAST")
    fun onPlayerEvent(event: Any?) {
        (target as (Any?) -> Unit).invoke(event)
    }

    /**
     * Negated so the value matches the direction the fling code expects. The view's own factor is
     * private; it is the configuration's vertical scroll factor.
     */
    fun getScrollDirection(): Float =
        -ViewConfiguration.get((target as NestedScrollView).context).scaledVerticalScrollFactor

    /**
     * The view's scroller is private; a zero smooth scroll stops a running fling.
     */
    fun stopScroll() {
        (target as NestedScrollView).smoothScrollBy(0, 0)
    }

    /**
     * Write errors are swallowed, so a failed encode returns whatever text was written before the
     * error, possibly an empty string.
     */
    fun encode(value: Any?): String {
        val writer = StringWriter()

        try {
            // The JSON encoder's context is package-private in firebase-encoders-json; the built
            // encoder writes the value the same way.
            val config = target as DataEncoder
            config.encode(value!!, writer)
            writer.flush()
        } catch (e: IOException) {}

        return writer.toString()
    }

    override fun apply(typeface: Typeface?) {
        val helper = target as CollapsingTextHelper

        // The helper applies the expanded typeface and recalculates only when it changed.
        helper.setExpandedTypeface(typeface)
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

        val task = controller.activeTasks.get(id) as NotificationIcon?

        // Only tasks that are unknown or idle report the new status
        if (finished && (task == null || task.progress == 0)) {
            if (task != null) {
                task.status = status
            }
            val eventCode = android.support.v4.media.session.g_2.B(status)
            val eventDetail = android.support.v4.media.session.g_2.o(status)
            controller.onDownloadEvent(eventCode, eventDetail, id)
        }
    }

    /**
     * The cascading popup keeps its hover handler and showing menus private in appcompat; target
     * is its hover handler, and the popup posts its own submenu opening.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val handler: Handler = target as Handler
        // Clearing all pending hover callbacks cancels any submenu that was about to open.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        (target as Handler).removeCallbacksAndMessages(menu)
    }

    override fun toString(): String = when (tag) {
        // Tag 13 adds the request fragment to the default string.
        13 -> super.toString() + "{fragment=" + (target as SupportRequestManagerFragment) + "}"

        else -> super.toString()
    }

    /**
     * The composite client's lock, results and callbacks are private in play-services-base; the
     * client answers its own connection callbacks.
     */
    override fun zaa(result: ConnectionResult) {
        (target as zabz).zaa(result)
    }

    override fun zab(bundle: Bundle?) {
        (target as zabz).zab(bundle)
    }

    override fun zac(cause: Int, closing: Boolean) {
        (target as zabz).zac(cause, closing)
    }

    @Throws(RemoteException::class)
    override fun accept(client: Any, source: Any) {
        val locationClient = client as zzda
        val taskCompletionSource = source as TaskCompletionSource<Any?>
        // The location client's own mock and removal calls go through the public fused client.
        val fused = LocationServices.getFusedLocationProviderClient(locationClient.context)

        when (tag) {
            // Tag 28 pushes a mock location and completes the task directly; other tags pass the
            // PendingIntent and complete the task through the holder.
            28 -> {
                fused.setMockLocation(target as Location).addOnCompleteListener {
                    if (it.isSuccessful) taskCompletionSource.setResult(null)
                    else taskCompletionSource.setException(it.exception ?: ApiException(Status.RESULT_INTERNAL_ERROR))
                }
            }

            else -> {
                val resultHolder = TaskStatusResultHolder(taskCompletionSource)
                fused.removeLocationUpdates(target as PendingIntent).addOnCompleteListener {
                    resultHolder.setResult(if (it.isSuccessful) Status.RESULT_SUCCESS else Status.RESULT_INTERNAL_ERROR)
                }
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
