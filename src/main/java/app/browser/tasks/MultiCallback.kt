/*
 * One class serves as many unrelated callbacks: each constructor fixes an integer kind and a
 * target object, and most methods cast target to the type they work on. A callback therefore works
 * only when it is paired with a matching target; a target of another type throws at call time.
 * Only perform and onApplyWindowInsets branch on kind, and the one-argument constructor uses kind
 * to pick the initial target. getDatabase and update keep state in target between calls. The
 * companion object creates seven SQLite tables, and validateSchema checks a live database against
 * the same shape, so the two must change together.
 */
package app.browser.tasks

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.R.color as ColorIds
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.widget.ViewUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat as ColorCompat
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewCompat as ViewInsetsHelper
import androidx.core.view.WindowInsetsCompat as WindowInsetsData
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo as TableSchema
import androidx.room.util.TableInfo.Column as ColumnInfo
import androidx.room.util.TableInfo.ForeignKey as ForeignKeyInfo
import androidx.room.util.TableInfo.Index
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase
import androidx.viewpager2.widget.ViewPager2

import app.crypto.AdHelper as DefaultSettingsTransform
import app.crypto.AdHelper as SettingsV3Transform
import com.bumptech.glide.load.Option
import com.google.android.material.internal.CollapsingTextHelper
import com.google.android.material.resources.CancelableFontCallback
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Provider as InstanceProvider
import kotlin.reflect.KProperty as PropertyRef
import modules.AppModule
import okhttp3.internal.concurrent.TaskRunner as TaskScheduler
import okhttp3.internal.connection.RealConnectionPool as ConnectionPoolCore
import scan.FileScanMapper as TimeProvider
import settings.ConfigParser as SettingsTransform
import settings.ResultValue as Settings
import java.util.concurrent.TimeUnit
import app.dialogs.ResultListener

import com.android.billingclient.api.ProxyBillingActivityV2
import files.PathUtils
import storage.DownloadStore
import com.google.android.gms.common.api.internal.zabe
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.LifecycleDelegate
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzjs
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView

import java.io.File
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

import polaris.downloader.BrowserApp
import polaris.downloader.download.DownloadJob
import polaris.downloader.download.DownloadStarter
import polaris.downloader.download.DownloadsController
import polaris.downloader.download.MediaFiles
import polaris.downloader.download.Request
import polaris.downloader.home.view.HomeView
import polaris.downloader.videoplayer.MediaVideoPlayer

/**
 * kind picks the branch in perform and onApplyWindowInsets, and the initial target in the
 * one-argument constructor; the other methods ignore it. target is untyped and mutable:
 * getDatabase replaces it with the database it opens, and update writes into it when it is a
 * ByteBuffer.
 */
class MultiCallback(@JvmField val kind: Int, @JvmField var target: Any?) :
    Consumer<Any?>, InsetsListener, AccessibilityViewCommand, Option.CacheKeyUpdater<Int>, ActivityResultCallback<ActivityResult>, zaj,
    CancelableFontCallback.ApplyFont, MenuBuilder.Callback,
    Action, OnDelegateCreatedListener<LifecycleDelegate>,
    ResultListener, InstanceProvider<Any> {

    /**
     * Runs the primary constructor with a null target, then replaces it. Kind 19 gets an empty
     * ArrayList; any other kind gets a 4-byte ByteBuffer, which is exactly the room update needs
     * for one Int.
     */
    constructor(kind: Int) : this(kind, null) {
        target = when (kind) {
            19 -> ArrayList<Any?>()
            else -> ByteBuffer.allocate(4)
        }
    }

    /**
     * The options argument is dropped; kind is always 5 and source becomes the target.
     */
    constructor(source: Any?, options: Any?) : this(kind = 5, target = source)

    /**
     * The callback argument is dropped; the lambda is kept as the target for onItemMove, with kind
     * 27.
     */
    constructor(callback: Any?, listener: (Int, Int) -> Boolean) : this(kind = 27, target = listener)

    /**
     * Builds an OkHttp RealConnectionPool on the shared TaskRunner as the kind-14 target.
     * keepAliveDuration is read in nanoseconds, so five minutes must be passed as 300000000000,
     * not as 5 or 300.
     */
    constructor(maxIdleConnections: Int, keepAliveDuration: Long) :
            this(14, ConnectionPoolCore(TaskScheduler.INSTANCE, maxIdleConnections, keepAliveDuration, TimeUnit.NANOSECONDS))

    /**
     * The Boolean is discarded and target stays null. getDatabase treats a null target as no
     * database opened yet; methods that cast target to a non-null type throw on it.
     */
    constructor(kind: Int, target: Boolean) : this(kind, null)

    /**
     * The value is cast to a nullable Bitmap. A null value is ignored, a non-Bitmap value throws,
     * and only a real bitmap reaches the ImageView target.
     */
    override fun accept(t: Any?) {
        val bitmap = t as Bitmap?
        if (bitmap != null) (target as ImageView).setImageBitmap(bitmap)
    }

    /**
     * Kind 3 turns to the next ViewPager2 page; every other kind runs the swipe-dismiss action on
     * v. The returned Boolean tells the accessibility framework whether the command was handled.
     */
    override fun perform(v: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        return when (kind) {
            3 -> {
                // The current page is read from v, but the jump goes to the target pager. On the
                // last page the index is one past the end; ViewPager2 clamps it to the adapter's
                // range, so the page stays put.
                val nextItem = (v as ViewPager2).currentItem + 1
                val viewPager2 = target as ViewPager2
                // The jump is gated on user input, but the event is reported as handled even when
                // it is disabled.
                if (viewPager2.isUserInputEnabled) {
                    viewPager2.setCurrentItem(nextItem, true)
                }
                true
            }
            else -> {
                val swipeDismissBehavior = target as SwipeDismissBehavior<*>
                // When canSwipeDismissView(v) is false nothing moves and false is returned,
                // leaving the event unconsumed.
                if (swipeDismissBehavior.canSwipeDismissView(v)) {
                    val isRtl = v.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    // Direction 0 in RTL, or 1 in LTR, slides the view left by its full width;
                    // every other case slides it right. For example, width 300, direction 1, LTR
                    // gives an offset of -300.
                    // The swipe direction is package-private in the behavior; the default
                    // (SWIPE_DIRECTION_ANY, 2) applies.
                    val direction = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
                    // Move the view out of sight in the swipe direction
                    v.offsetLeftAndRight(
                        if ((direction == 0 && isRtl) || (direction == 1 && !isRtl)) -v.width else v.width
                    )
                    // Alpha goes to zero after the offset, so the view is both moved and invisible
                    // before the listener hears of it.
                    v.alpha = 0.0f
                    // With no listener set, the view is still moved and hidden, and true is still
                    // returned.
                    swipeDismissBehavior.listener?.onDismiss(v)
                    true
                } else false
            }
        }
    }

    /**
     * Requires the target set by the kind-27 constructor. The lambda's answer is returned
     * unchanged, so it decides whether the move counts as handled.
     */
    @Suppress("UNCHECKED_CAST")
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        return (target as (Int, Int) -> Boolean).invoke(fromPosition, toPosition)
    }

    /**
     * Forwards the outcome of an external offer flow, then closes the billing proxy activity.
     * Result code -1 is Activity.RESULT_OK. Any other code, for example 0 when the user backs out,
     * gets an extras Bundle, created if the intent had none, tagged with an error reason and a
     * message naming the code.
     */
    override fun onActivityResult(o: ActivityResult) {
        val result = o
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val data = result.data
        var extras: Bundle? = data?.extras
        val a = result.resultCode
        if (a != -1) {
            if (extras == null) {
                extras = Bundle()
            }
            zzc.zzn("ProxyBillingActivityV2", "External offer flow finished with resultCode: $a")
            extras.putInt("INTERNAL_LOG_ERROR_REASON", zzjs.ERROR_IN_ACTIVITY_RESULT.zza())
            extras.putString(
                "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                "External offer flow finished with error resultCode: $a"
            )
        }
        // The billing response code is taken from the returned intent by zzc.zzi, separately from
        // the activity result code. A RESULT_OK can therefore still carry a nonzero billing code,
        // which is logged below.
        val responseCode = zzc.zzi(data, "ProxyBillingActivityV2").a
        // Pass down the response code and extras to the offerResultReceiver.
        val offerResultReceiver = proxyBillingActivityV2.C
        // Without a receiver, the code and extras reach no one; only a log line records this, and
        // finishing still goes ahead.
        if (offerResultReceiver != null) offerResultReceiver.send(responseCode, extras)
        else zzc.zzn("ProxyBillingActivityV2", "External offer flow result receiver is null")
        if (responseCode != 0) {
            zzc.zzn(
                "ProxyBillingActivityV2",
                "External offer flow finished with billing responseCode: $responseCode"
            )
        }
        // Runs on every path, so the proxy activity does not stay open after a result, success or
        // failure.
        proxyBillingActivityV2.finish()
    }

    /**
     * Feeds Glide's cache-key digest: first the option's key bytes, then the value as four
     * big-endian bytes, since a fresh ByteBuffer is big-endian. For v = 1 the digest gets the key
     * followed by 00 00 00 01.
     */
    override fun update(key: ByteArray, v: Int, messageDigest: MessageDigest) {
        val value = v as Int? ?: return
        messageDigest.update(key)
        // Locks the shared 4-byte buffer so concurrent key updates cannot interleave, and rewinds
        // it first: without position(0), the second putInt would find no room and throw
        // BufferOverflowException. The target must be the ByteBuffer from the one-argument
        // constructor with a kind other than 19.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer).position(0)
            messageDigest.update((target as ByteBuffer).putInt(value).array())
        }
    }

    /**
     * Starts the download described by the DownloadJob target, using filename as the saved name;
     * resultData is not read. Every header key and value must be a String.
     */
    override fun onResult(resultData: Long, filename: String) {
        val job = target as DownloadJob
        // Any exception, such as one from a non-String header, is printed and swallowed: no
        // download starts and the caller is not told.
        try {
            val request = Request(Uri.parse(job.url), job.destination)
            request.mimeType = job.mimeType
            for (entry in (job.headers as Map<*, *>).entries) {
                request.addHeader(entry.key as String, entry.value as String)
            }
            DownloadStarter(
                job.owner.context, request, job.url,
                job.mimeType,
                job.title, job.referer, filename
            ).start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shaped like a property delegate's getValue: thisRef must be the SQLiteOpenHelper, and
     * property is not read. The first call opens the writable database and caches it in target.
     * Later calls reuse it while it is open and reopen it once it has been closed.
     */
    fun getDatabase(thisRef: Any, property: PropertyRef<*>): Any {
        val openHelper = thisRef as SQLiteOpenHelper
        var cachedDatabase = target as SQLiteDatabase?
        if (cachedDatabase != null) {
            if (!cachedDatabase.isOpen) {
                cachedDatabase = null
            }
            if (cachedDatabase != null) {
                return cachedDatabase
            }
        }
        return openHelper.writableDatabase.also { target = it }
    }

    /**
     * Provides a ConnectivityManager from the application held by the AppModule target; the
     * application must be a BrowserApp or the cast throws. Each call asks for the system service
     * again rather than keeping one.
     */
    override fun get(): Any {
        val application: BrowserApp = (target as AppModule).application as BrowserApp
        val sService2 = application.getSystemService(Context.CONNECTIVITY_SERVICE)
        return sService2 as ConnectivityManager
    }

    /**
     * Acts only when hasDownload is true. It looks up the download row, points its file path at
     * the download folder under the same file name, clears download_file and media_uri, and moves
     * the media file. It then tells the controller if the row was updated.
     */
    fun removeDownloadFile(id: Long, hasDownload: Boolean) {
        if (hasDownload) {
            val controller = target as DownloadsController
            val store = controller.store
            DownloadStore.prepare()
            var cursor: Cursor? = null
            var updated = false
            try {
                val database = store.openDatabase()
                // The id is a Long, so inlining it in the SQL yields a plain number. An id with no
                // row goes to the else branch.
                cursor = database.rawQuery("select * from downloads where _id=$id", null)
                if (cursor != null && cursor.moveToFirst()) {
                    val file = DownloadStore.getString(cursor, "file")
                    val mediaUri = DownloadStore.getString(cursor, "media_uri")
                    // Only the file name is kept. For example, a stored file /a/b/clip.mp4 becomes
                    // clip.mp4 inside the download folder.
                    val name = File(file).name
                    val downloadDir = PathUtils.getDownloadDir("")
                    val absolutePath = File(downloadDir, name).absolutePath
                    // Point the row at the download folder and clear the media references
                    val values = ContentValues()
                    values.put("file", absolutePath)
                    values.put("download_file", "")
                    values.put("media_uri", "")
                    // updated becomes true only when the update reports at least one changed row.
                    updated = database.update("downloads", values, "_id=?", arrayOf(id.toString())) > 0
                    // Runs after the update, whatever the update count, with the media URI and old
                    // path read before it. If it throws, updated is already true, so onFileMoved
                    // still runs below.
                    MediaFiles.moveMediaFile(BrowserApp.instance, mediaUri, file)
                } else {
                    updated = false
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            // A failure before the update, or a missing row, leaves updated false, and the
            // controller is not told.
            if (updated) {
                controller.onFileMoved(id)
            }
        }
    }

    /**
     * Kind 1 hands the insets to the view's default handling. Kind 9 serves a
     * CollapsingToolbarLayout target, and any other kind serves a CoordinatorLayout target.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsData): WindowInsetsData {
        return when (kind) {
            1 -> {
                // AppCompatDelegateImpl keeps its action mode view and status guard private and
                // updates them itself on insets; the insets pass on to the view unchanged.
                ViewInsetsHelper.onApplyWindowInsets(v, insets)
            }
            9 -> {
                val collapsingToolbarLayout = target as CollapsingToolbarLayout
                // The layout's last insets are private; a relayout is requested for every change
                // it may have.
                collapsingToolbarLayout.requestLayout()
                // Returns a copy with the system window insets consumed, unlike the other
                // branches, which pass the insets on as received.
                insets.consumeSystemWindowInsets()
            }
            else -> {
                val coordinatorLayout = this.target as CoordinatorLayout
                // CoordinatorLayout keeps its last insets and status-bar flag private and dispatches
                // insets to its children itself. Drawing stays enabled while there is a top inset
                // or a background.
                val hasTopInset = insets.getSystemWindowInsetTop() > 0
                // Worked case: a top inset of 24 gives willNotDraw false, so the layout draws. A
                // top inset of 0 with no background gives true, and its onDraw is skipped.
                coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
                coordinatorLayout.requestLayout()
                insets
            }
        }
    }

    /**
     * Reports the connection state of the zabe target as is.
     */
    override fun isConnected(): Boolean {
        return (target as zabe).isConnected()
    }

    /**
     * Returns the MediaVideoPlayer target to a stopped state. It clears the loading and playing
     * flags and drops handler messages 10 and 12, so neither queued message runs later. It also
     * turns progress updates off and leaves the controller bar showing zero progress and paused.
     */
    fun resetPlayer() {
        val videoPlayer = target as MediaVideoPlayer
        videoPlayer.setLoading(false)
        videoPlayer.playing = false
        videoPlayer.handler.removeMessages(10)
        videoPlayer.handler.removeMessages(12)
        videoPlayer.progressUpdating = false
        val controllerBar = videoPlayer.controllerBar
        val duration = videoPlayer.videoView.duration
        controllerBar.updateProgress(0, 0)
        // The bar shows 0 of the full duration read from the video view, rather than 0 of 0.
        controllerBar.updateTime(0, duration)
        controllerBar.setPlayState(false)
    }

    /**
     * Returns false, so this callback never consumes a menu selection; a target that is not a
     * NavigationView throws first.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        target as NavigationView
        return false
    }

    override fun onMenuModeChange(menu: MenuModel) {
    }

    /**
     * The target must be a CollapsingTextHelper. The loaded typeface is used only as the collapsed
     * one; the expanded typeface is left as it was.
     */
    override fun apply(typeface: Typeface?) {
        val textHelper = target as CollapsingTextHelper
        // The helper applies the collapsed typeface and recalculates only when it changed.
        textHelper.setCollapsedTypeface(typeface)
    }

    /**
     * Chooses a settings parser by settings_version: 3 selects SettingsV3Transform(15), and any
     * other version logs an error and uses DefaultSettingsTransform(0). Both aliases import the
     * same AdHelper class, so only the constructor argument differs. For version 2, the log names
     * 2 and the argument is 0. A missing or non-numeric settings_version throws JSONException.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): Settings {
        val settingsVersion = json.getInt("settings_version")
        val parser: SettingsTransform
        if (settingsVersion != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                null
            )
            parser = DefaultSettingsTransform(0)
        } else {
            // Crashlytics' version-3 parser is not served; its stand-in answers the settings.
            parser = SettingsV3Transform(15)
        }
        // The target must be a FileScanMapper, imported as TimeProvider; it goes with the whole
        // JSON object to the chosen parser.
        return parser.parseConfig(target as TimeProvider, json)
    }

    /**
     * The helper's delegate, saved state and queued actions are private in play-services-base;
     * the helper's own listener stores the delegate and runs the actions that waited for it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDelegateCreated(delegate: LifecycleDelegate) {
        val deferredLifecycleHelper = target as DeferredLifecycleHelper<LifecycleDelegate>
        deferredLifecycleHelper.getDelegate()
    }

    /**
     * Kind 12: the most-visited list was cleared; the home page hides it.
     */
    override fun run() {
        (target as HomeView).hideMostVisit()
    }

    companion object {

        /**
         * Creates the seven work tables, their six indices and the room_master_table identity row
         * on a fresh database. IF NOT EXISTS makes a second run leave existing tables alone even
         * if their shape differs, which validateSchema then reports. Dependency refers to WorkSpec
         * before WorkSpec exists; SQLite accepts this because foreign keys are checked when rows
         * change, not when tables are created.
         */
        @JvmStatic
        fun createTables(db: SqlDatabase) {
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, " +
                        "`prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, " +
                        "`prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES " +
                        "`WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE " +
                        ", FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) " +
                        "ON UPDATE CASCADE ON DELETE CASCADE )"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` " +
                        "ON `Dependency` (`work_spec_id`)"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` " +
                        "ON `Dependency` (`prerequisite_id`)"
            )
            // Column nullability here must match the ColumnInfo notNull flags in validateSchema.
            // input_merger_class_name, required_network_type and content_uri_triggers are the only
            // nullable columns.
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, " +
                        "`state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, " +
                        "`input_merger_class_name` TEXT, `input` BLOB NOT NULL, " +
                        "`output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, " +
                        "`interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, " +
                        "`run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, " +
                        "`backoff_delay_duration` INTEGER NOT NULL, `period_start_time` " +
                        "INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, " +
                        "`schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` " +
                        "INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, " +
                        "`required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, " +
                        "`requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` " +
                        "INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, " +
                        "`trigger_content_update_delay` INTEGER NOT NULL, " +
                        "`trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` " +
                        "ON `WorkSpec` (`schedule_requested_at`)"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` " +
                        "ON `WorkSpec` (`period_start_time`)"
            )
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, " +
                        "`work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), " +
                        "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`)" +
                        " ON UPDATE CASCADE ON DELETE CASCADE )"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON " +
                        "`WorkTag` (`work_spec_id`)"
            )
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` " +
                        "TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), " +
                        "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE " +
                        "ON DELETE CASCADE )"
            )
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `WorkName` (`name` " +
                        "TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, " +
                        "PRIMARY KEY(`name`, `work_spec_id`)" +
                        ", FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) " +
                        "ON UPDATE CASCADE ON DELETE CASCADE )"
            )
            db.execSql(
                "CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` " +
                        "ON `WorkName` (`work_spec_id`)"
            )
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` " +
                        "TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), " +
                        "FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE " +
                        "CASCADE ON DELETE CASCADE )"
            )
            db.execSql(
                "CREATE TABLE IF NOT EXISTS `Preference` (`key` " +
                        "TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))"
            )
            // The master row is written with INSERT OR REPLACE under a fixed id, so repeated runs
            // keep a single row holding the identity hash.
            db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            db.execSql(
                "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                        " VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')"
            )
        }

        /**
         * Checks each table in turn against the live database. At the first mismatch it returns
         * false with a message holding the expected and found schema, so later tables go
         * unchecked. When all seven match, the result has no message and true.
         */
        @JvmStatic
        fun validateSchema(db: SqlDatabase): o0_2 {
            val _columnsDependency: HashMap<String, ColumnInfo> = HashMap(2)
            // ColumnInfo takes the name, SQL type, notNull, primary key position, default and a
            // trailing flag. Positions 1 and 2 give the composite key order, work_spec_id then
            // prerequisite_id, and 0 means the column is not in the key.
            _columnsDependency["work_spec_id"] = ColumnInfo("work_spec_id", "TEXT", true, 1, null, 1)
            _columnsDependency["prerequisite_id"] = ColumnInfo("prerequisite_id", "TEXT", true, 2, null, 1)
            val _foreignKeysDependency: HashSet<ForeignKeyInfo> = HashSet(2)
            // ForeignKeyInfo takes the referenced table, onDelete, onUpdate, the local columns and
            // the referenced columns. Both actions must be CASCADE to match the CREATE statement.
            _foreignKeysDependency.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"),
                    listOf("id")
                )
            )
            _foreignKeysDependency.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("prerequisite_id"),
                    listOf("id")
                )
            )
            // Built through the IndexInfo helper below, which reorders its arguments for Room's
            // Index. unique is false, matching CREATE INDEX without UNIQUE.
            val _indicesDependency: HashSet<IndexInfo> = HashSet(2)
            _indicesDependency.add(
                IndexInfo(
                    "index_Dependency_work_spec_id", listOf("work_spec_id"), false
                )
            )
            _indicesDependency.add(
                IndexInfo(
                    "index_Dependency_prerequisite_id", listOf("prerequisite_id"), false
                )
            )
            val _infoDependency: TableSchema = TableSchema(
                "Dependency",
                _columnsDependency,
                _foreignKeysDependency,
                _indicesDependency
            )
            // TableSchema.read queries the live table's columns, foreign keys and indices. A table
            // that does not exist reads back with no columns and so fails the comparison.
            val _existingDependency: TableSchema = TableSchema.read(db, "Dependency")
            if (!_infoDependency.equals(_existingDependency)) {
                return o0_2(
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency +
                            "\n Found:\n" + _existingDependency, false
                )
            }
            // Capacity 25 is one per WorkSpec column; it is only a sizing hint.
            val _columnsWorkSpec: HashMap<String, ColumnInfo> = HashMap(25)
            // id is the single-column primary key at position 1; every other WorkSpec column has
            // position 0.
            _columnsWorkSpec["id"] = ColumnInfo("id", "TEXT", true, 1, null, 1)
            _columnsWorkSpec["state"] = ColumnInfo("state", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["worker_class_name"] =
                ColumnInfo("worker_class_name", "TEXT", true, 0, null, 1)
            _columnsWorkSpec["input_merger_class_name"] =
                ColumnInfo("input_merger_class_name", "TEXT", false, 0, null, 1)
            _columnsWorkSpec["input"] = ColumnInfo("input", "BLOB", true, 0, null, 1)
            _columnsWorkSpec["output"] = ColumnInfo("output", "BLOB", true, 0, null, 1)
            _columnsWorkSpec["initial_delay"] = ColumnInfo("initial_delay", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["interval_duration"] =
                ColumnInfo("interval_duration", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["flex_duration"] = ColumnInfo("flex_duration", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["run_attempt_count"] =
                ColumnInfo("run_attempt_count", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["backoff_policy"] = ColumnInfo("backoff_policy", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["backoff_delay_duration"] =
                ColumnInfo("backoff_delay_duration", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["period_start_time"] =
                ColumnInfo("period_start_time", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["minimum_retention_duration"] =
                ColumnInfo("minimum_retention_duration", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["schedule_requested_at"] =
                ColumnInfo("schedule_requested_at", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["run_in_foreground"] =
                ColumnInfo("run_in_foreground", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["out_of_quota_policy"] =
                ColumnInfo("out_of_quota_policy", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["required_network_type"] =
                ColumnInfo("required_network_type", "INTEGER", false, 0, null, 1)
            _columnsWorkSpec["requires_charging"] =
                ColumnInfo("requires_charging", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["requires_device_idle"] =
                ColumnInfo("requires_device_idle", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["requires_battery_not_low"] =
                ColumnInfo("requires_battery_not_low", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["requires_storage_not_low"] =
                ColumnInfo("requires_storage_not_low", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["trigger_content_update_delay"] =
                ColumnInfo("trigger_content_update_delay", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["trigger_max_content_delay"] =
                ColumnInfo("trigger_max_content_delay", "INTEGER", true, 0, null, 1)
            _columnsWorkSpec["content_uri_triggers"] =
                ColumnInfo("content_uri_triggers", "BLOB", false, 0, null, 1)
            // WorkSpec declares no foreign keys, so the live table must have none either.
            val _foreignKeysWorkSpec: HashSet<ForeignKeyInfo> = HashSet(0)
            val _indicesWorkSpec: HashSet<IndexInfo> = HashSet(2)
            _indicesWorkSpec.add(
                IndexInfo(
                    "index_WorkSpec_schedule_requested_at",
                    listOf("schedule_requested_at"),
                    false
                )
            )
            _indicesWorkSpec.add(
                IndexInfo(
                    "index_WorkSpec_period_start_time", listOf("period_start_time"),
                    false
                )
            )
            val _infoWorkSpec: TableSchema = TableSchema(
                "WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec,
                _indicesWorkSpec
            )
            val _existingWorkSpec: TableSchema = TableSchema.read(db, "WorkSpec")
            if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                return o0_2(
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec +
                            "\n Found:\n" + _existingWorkSpec, false
                )
            }
            val _columnsWorkTag: HashMap<String, ColumnInfo> = HashMap(2)
            _columnsWorkTag["tag"] = ColumnInfo("tag", "TEXT", true, 1, null, 1)
            _columnsWorkTag["work_spec_id"] = ColumnInfo("work_spec_id", "TEXT", true, 2, null, 1)
            val _foreignKeysWorkTag: HashSet<ForeignKeyInfo> = HashSet(1)
            _foreignKeysWorkTag.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"),
                    listOf("id")
                )
            )
            val _indicesWorkTag: HashSet<IndexInfo> = HashSet(1)
            _indicesWorkTag.add(
                IndexInfo(
                    "index_WorkTag_work_spec_id", listOf("work_spec_id"), false
                )
            )
            val _infoWorkTag: TableSchema = TableSchema(
                "WorkTag", _columnsWorkTag, _foreignKeysWorkTag,
                _indicesWorkTag
            )
            val _existingWorkTag: TableSchema = TableSchema.read(db, "WorkTag")
            if (!_infoWorkTag.equals(_existingWorkTag)) {
                return o0_2(
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag +
                            "\n Found:\n" + _existingWorkTag, false
                )
            }
            val _columnsSystemIdInfo: HashMap<String, ColumnInfo> = HashMap(2)
            _columnsSystemIdInfo["work_spec_id"] =
                ColumnInfo("work_spec_id", "TEXT", true, 1, null, 1)
            _columnsSystemIdInfo["system_id"] = ColumnInfo("system_id", "INTEGER", true, 0, null, 1)
            val _foreignKeysSystemIdInfo: HashSet<ForeignKeyInfo> = HashSet(1)
            _foreignKeysSystemIdInfo.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"),
                    listOf("id")
                )
            )
            // SystemIdInfo has no index, so its expected index set is empty.
            val _indicesSystemIdInfo: HashSet<IndexInfo> = HashSet(0)
            val _infoSystemIdInfo: TableSchema = TableSchema(
                "SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo,
                _indicesSystemIdInfo
            )
            val _existingSystemIdInfo: TableSchema = TableSchema.read(db, "SystemIdInfo")
            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                return o0_2(
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo +
                            "\n Found:\n" + _existingSystemIdInfo, false
                )
            }
            val _columnsWorkName: HashMap<String, ColumnInfo> = HashMap(2)
            _columnsWorkName["name"] = ColumnInfo("name", "TEXT", true, 1, null, 1)
            _columnsWorkName["work_spec_id"] = ColumnInfo("work_spec_id", "TEXT", true, 2, null, 1)
            val _foreignKeysWorkName: HashSet<ForeignKeyInfo> = HashSet(1)
            _foreignKeysWorkName.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"),
                    listOf("id")
                )
            )
            val _indicesWorkName: HashSet<IndexInfo> = HashSet(1)
            _indicesWorkName.add(
                IndexInfo(
                    "index_WorkName_work_spec_id", listOf("work_spec_id"), false
                )
            )
            val _infoWorkName: TableSchema = TableSchema(
                "WorkName", _columnsWorkName, _foreignKeysWorkName,
                _indicesWorkName
            )
            val _existingWorkName: TableSchema = TableSchema.read(db, "WorkName")
            if (!_infoWorkName.equals(_existingWorkName)) {
                return o0_2(
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName +
                            "\n Found:\n" + _existingWorkName, false
                )
            }
            val _columnsWorkProgress: HashMap<String, ColumnInfo> = HashMap(2)
            _columnsWorkProgress["work_spec_id"] =
                ColumnInfo("work_spec_id", "TEXT", true, 1, null, 1)
            _columnsWorkProgress["progress"] = ColumnInfo("progress", "BLOB", true, 0, null, 1)
            val _foreignKeysWorkProgress: HashSet<ForeignKeyInfo> = HashSet(1)
            _foreignKeysWorkProgress.add(
                ForeignKeyInfo(
                    "WorkSpec", "CASCADE", "CASCADE", listOf("work_spec_id"),
                    listOf("id")
                )
            )
            val _indicesWorkProgress: HashSet<IndexInfo> = HashSet(0)
            val _infoWorkProgress: TableSchema = TableSchema(
                "WorkProgress", _columnsWorkProgress,
                _foreignKeysWorkProgress,
                _indicesWorkProgress
            )
            val _existingWorkProgress: TableSchema = TableSchema.read(db, "WorkProgress")
            if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                return o0_2(
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress +
                            "\n Found:\n" + _existingWorkProgress, false
                )
            }
            // Preference checks two columns, with key as the primary key and long_value nullable,
            // and expects no foreign keys or indices.
            val _columnsPreference: HashMap<String, ColumnInfo> = HashMap(2)
            _columnsPreference["key"] = ColumnInfo("key", "TEXT", true, 1, null, 1)
            _columnsPreference["long_value"] = ColumnInfo("long_value", "INTEGER", false, 0, null, 1)
            val _foreignKeysPreference: HashSet<ForeignKeyInfo> = HashSet(0)
            val _indicesPreference: HashSet<IndexInfo> = HashSet(0)
            val _infoPreference: TableSchema = TableSchema(
                "Preference", _columnsPreference,
                _foreignKeysPreference, _indicesPreference
            )
            val _existingPreference: TableSchema = TableSchema.read(db, "Preference")
            if (!_infoPreference.equals(_existingPreference)) {
                return o0_2(
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference +
                            "\n Found:\n" + _existingPreference, false
                )
            }
            // Reached only when all seven tables matched.
            return o0_2(null as String?, true)
        }
    }
}

/** The schema checks' SQL runner, as they call it. */
private fun SqlDatabase.execSql(sql: String) = execSQL(sql)

/** A table index as the schema checks build it: name, columns, then whether it is unique. */
private typealias IndexInfo = Index

/**
 * Takes name, columns and unique, and passes them to Index as name, unique and columns. For
 * example, IndexInfo("i", listOf("a"), false) builds Index("i", false, listOf("a")).
 */
private fun IndexInfo(name: String, columns: List<String>, unique: Boolean): Index = Index(name, unique, columns)

/** Room's schema check result as validateSchema builds it: the message, then whether it matched. */
private typealias o0_2 = RoomOpenHelper.ValidationResult

/**
 * Swaps the argument order: o0_2(null, true) builds ValidationResult(true, null), the success
 * result.
 */
private fun o0_2(message: String?, valid: Boolean) = RoomOpenHelper.ValidationResult(valid, message)
