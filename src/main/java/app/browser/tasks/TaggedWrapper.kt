package app.browser.tasks

import android.content.Context
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Bundle

import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

import com.google.android.gms.internal.play_billing.zzca
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback

import briderix.HomeItemAction
import briderix.MostVisitedViewHolder
import dialogs.ConfirmDialogs
import io.reactivex.functions.Consumer
import player.listener.OnErrorListener
import app.ads.InterstitialAd
import app.ads.OwnerAdEventListener
import app.res2.StringResources2
import polaris.downloader.download.DownloadController
import polaris.downloader.download.NotificationIcon
import polaris.downloader.videoplayer.MediaVideoPlayer
import params.ParamsBuilder
import y6.p_2

// Shared callback implementation; the tag selects which behaviour applies to the target.
class TaggedWrapper(
    @JvmField val tag: Int,
    @JvmField val target: Any?
) :
    Consumer<Any?>,
    OnErrorListener,
    SupportSQLiteQuery,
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
     * Any tag other than 0 or 12 treats the target as a one-argument function and passes the value
     * through (tag 27: AdHelper's callback, a functions.Function1).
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

    /**
     * Tag 5 is a query without arguments: target is the SQL text.
     */
    override val sql: String
        get() = target as String

    override fun bindTo(statement: SupportSQLiteProgram) {
    }

    override val argCount: Int
        get() = 0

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
