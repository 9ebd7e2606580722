/*
 * A grab bag of static Android helpers kept in one singleton object, covering cursor closing,
 * decoding, clearing browsing data, network checks, share intents, storage volume listing, bitmap
 * drawing, URL extension parsing and runtime permission requests. Most helpers stand alone and
 * take what they need as arguments. The shared state is small: a lazily built main-thread handler
 * guarded by a lock, and a cached application reference used for string lookups. The permission
 * flow stores a configured PermissionUtils in a static slot before it starts PermissionActivity,
 * so that activity can find the pending request.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.storage.StorageManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.webkit.WebViewDatabase

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import common.ThreadPoolHolder

import app.tracking.PermissionCallbacks
import app.clear.DataClearer
import io.reactivex.Completable
import io.reactivex.Scheduler
import history.BookmarkDataSource
import history.BookmarkPresenter
import permission.PermissionGroups

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.regex.Pattern

import polaris.downloader.BrowserApp
import polaris.downloader.browser.activity.BrowserActivity
import polaris.downloader.utils.PermissionUtils
import polaris.downloader.utils.`PermissionUtils$PermissionActivity` as PermissionActivity

object NetworkUtils {
    /**
     * Created on first use by getMainHandler; being a public field, other code can also assign it
     * directly.
     */
    @JvmField
    var mainHandler: Handler? = null
    /**
     * Filled lazily from BrowserApp.application by getString and reused afterwards.
     */
    @JvmField
    var browserApp: BrowserApp? = null
    /**
     * Monitor that getMainHandler synchronizes on so that only one Handler is ever created under
     * concurrent first calls.
     */
    @JvmField
    val lock = Any()

    /**
     * A null cursor or one already closed is a no-op, and any exception thrown while closing is
     * swallowed.
     */
    @JvmStatic
    fun closeQuietly(cursor: Cursor?) {
        try {
            cursor?.let {
                if (!it.isClosed) {
                    it.close()
                }
            }
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun decodeBase64(data: ByteArray): ByteArray {
        // Decoded bytes collect here and are returned as one array; an IOException from the
        // decoder is rethrown unchecked, so callers need no try block.
        val byteArrayOutputStream = ByteArrayOutputStream()
        val decoder = ThreadPoolHolder(21)
        try {
            decoder.decode(data, data.size, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            throw RuntimeException("exception decoding base64 string: $e")
        }
    }

    @JvmStatic
    fun clearBrowsingData(activity: Activity, bookmarkPresenter: BookmarkPresenter, scheduler: Scheduler) {
        // The data-source clearing runs asynchronously on the given scheduler with no completion
        // handling, so it may still be running while the synchronous WebView and cache clearing
        // below finishes.
        Completable.fromAction(DataClearer(25, bookmarkPresenter as BookmarkDataSource))
            .subscribeOn(scheduler)
            .subscribe()

        val webViewDatabase = WebViewDatabase.getInstance(activity)
        webViewDatabase.clearFormData()
        webViewDatabase.clearHttpAuthUsernamePassword()
        // Failures while deleting the cache directory are ignored, so one bad file never stops the
        // rest of the clearing.
        try {
            val cacheDir = activity.cacheDir
            if (cacheDir != null && cacheDir.isDirectory) {
                HexCodec.deleteRecursive(cacheDir)
            }
        } catch (e: Exception) {
        }
    }

    /** True once the app's settings are loaded. */
    @JvmStatic
    fun isSetupDone(app: BrowserApp?): Boolean = app != null && app.isSettingsLoaded

    @JvmStatic
    fun getMainHandler(): Handler {
        // Checking and creating inside the lock means concurrent first callers get the same
        // Handler instead of racing to create two.
        synchronized(lock) {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            return mainHandler!!
        }
    }

    @JvmStatic
    fun getString(resId: Int): String {
        // The application reference is cached on first call; there is no lock here, so concurrent
        // first calls may both assign it, which is harmless because they store the same object.
        if (browserApp == null) {
            browserApp = BrowserApp.application
        }
        return browserApp!!.resources.getString(resId)
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val point = Point()
        (context.getSystemService("window") as WindowManager).defaultDisplay.getSize(point)
        return point.x
    }

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context, or a missing ConnectivityManager, yields null network info and therefore
        // false.
        val networkInfo = if (context != null) {
            (context.getSystemService("connectivity") as ConnectivityManager?)?.activeNetworkInfo
        } else null
        return networkInfo != null && networkInfo.isConnected
    }

    @JvmStatic
    fun isWifiConnected(context: Context?): Boolean {
        val networkInfo = if (context != null) {
            (context.getSystemService("connectivity") as ConnectivityManager?)?.activeNetworkInfo
        } else null
        // 1 is ConnectivityManager.TYPE_WIFI; a disconnected or absent network maps to 0, so only
        // a connected Wi-Fi network returns true.
        return (networkInfo?.takeIf { it.isConnected }?.type ?: 0) == 1
    }

    @JvmStatic
    fun createShareIntent(filePath: String?, context: Context): Intent {
        val intent = Intent()

        // With no path the caller gets an empty Intent with no action, type or stream.
        if (filePath == null) {
            return intent
        }

        var uri = Uri.parse(filePath)
        if ("content" != uri.scheme) {
            uri = null
        }

        val file = if (uri == null) File(filePath) else null
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Intent.ACTION_SEND
        var mimeType = if (uri == null) null else context.contentResolver.getType(uri)
        if (file != null && mimeType == null) {
            mimeType = FileNameUtils.getMimeType(file)
        }

        if (mimeType == null || mimeType.isEmpty() || mimeType == "*/*") {
            val extension = MimeTypeMap.getFileExtensionFromUrl(filePath)
            mimeType = if (extension != null) {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            } else {
                "video/*"
            }
            if (mimeType == null) {
                mimeType = "*/*"
            }
        }

        var finalUri = uri
        if (finalUri == null) {
            // A FileProvider URI is needed because raw file URIs cannot be handed to other apps;
            // the read-grant flag added below lets the receiving app open it.
            finalUri = FileProvider.getUriForFile(context, "nova.all.video.downloader.fileprovider", file!!)
        }

        intent.type = mimeType
        intent.putExtra(Intent.EXTRA_STREAM, finalUri)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    @JvmStatic
    fun isStorageMounted(context: ContextWrapper, path: String?): Boolean {
        if (path == null) return false

        val storageManager = context.getSystemService("storage") as StorageManager
        // getVolumeState is a hidden API, so it is looked up by reflection
        val state: String? = try {
            val getVolumeState = storageManager.javaClass.getMethod("getVolumeState", String::class.java)
            if (getVolumeState != null) getVolumeState.invoke(storageManager, path) as String? else ""
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            ""
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            ""
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            ""
        } catch (e: IllegalArgumentException) {
            return false
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so any other volume state counts as
        // not mounted.
        return state == "mounted"
    }

    @JvmStatic
    fun createTintedBitmap(drawableRes: Int, colorRes: Int, context: BrowserActivity): Bitmap {
        val color = ContextCompat.getColor(context, colorRes)
        // The source bitmap must be non-null; the !! below throws if the resource could not be
        // loaded.
        val drawable = BitmapUtils.getBitmap(context, drawableRes)
        val resultBitmap = Bitmap.createBitmap(
            drawable!!.width,
            drawable.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(resultBitmap)
        val paint = Paint()
        paint.apply {
            this.color = Color.WHITE
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        val cornerRadius = HexCodec.dpToPx(2.0f)
        val rectF = RectF(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
        // Paints a white rounded backing the full size of the source, with a 2 dp corner radius.
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // The icon is inset by the corner radius on every side, so it never overlaps the rounded
        // corners.
        val destRect = Rect(
            Math.round(rectF.left + cornerRadius.toFloat()),
            Math.round(rectF.top + cornerRadius.toFloat()),
            Math.round(rectF.right - cornerRadius.toFloat()),
            Math.round(rectF.bottom - cornerRadius.toFloat())
        )
        // SRC_IN keeps the icon's alpha but replaces its colour, so every opaque pixel comes out
        // in the requested colour.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(drawable, null, destRect, paint)
        return resultBitmap
    }

    @JvmStatic
    fun createBadgeBitmap(count: Int, width: Int, height: Int, textColor: Int, padding: Int): Bitmap {
        // Counts above 99 show an infinity sign instead of digits, so at most two digits are ever
        // drawn.
        val text = if (count > 99) "\u221e" else count.toString()
        // Worked example: width 40, height 40 and padding 2 give a 33x33 bitmap, an outer border
        // rect from 0 to 25 and an inner cleared rect from 2 to 23.
        val bitmapWidth = width - 7
        val bitmapHeight = height - 7
        val badgeBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(badgeBitmap)

        val paint = Paint()
        paint.color = textColor
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
        paint.textSize = HexCodec.dpToPx(13.0f).toFloat()
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        val cornerRadius = HexCodec.dpToPx(2.0f)
        // The badge occupies the bitmap minus 8 pixels on the right and bottom; all later centring
        // uses the same reduced size.
        val rectF = RectF(0.0f, 0.0f, (canvas.width - 8).toFloat(), (canvas.height - 8).toFloat())
        canvas.drawRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)

        // Cut out the inside so that only a border of the given width remains
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        val innerRect = RectF(
            padding.toFloat(),
            padding.toFloat(),
            (canvas.width - padding - 8).toFloat(),
            (canvas.height - padding - 8).toFloat()
        )
        // CLEAR erases the inner rect to transparent, leaving a ring padding pixels thick; its
        // radius is one less so that the inner corners follow the outer ones.
        canvas.drawRoundRect(innerRect, (cornerRadius - 1).toFloat(), (cornerRadius - 1).toFloat(), paint)

        // The mode goes back to SRC_OVER so the text is drawn normally instead of erasing.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        val textX = (canvas.width - 8) / 2
        val textY = (canvas.height - 8) / 2
        val descent = paint.descent()
        // ascent is negative, so subtracting half of (ascent + descent) moves the baseline down to
        // centre the glyphs vertically; with ascent -12 and descent 3 on a centre of 12 the
        // baseline is at 16, and the +2 below moves it to 18.
        val textOffset = (textY - (paint.ascent() + descent) / 2.0f).toInt()

        canvas.drawText(text, textX.toFloat(), (textOffset + 2).toFloat(), paint)
        return badgeBitmap
    }

    @JvmStatic
    fun getDisplayWidthPixels(context: Context): Int {
        val windowManager = context.getSystemService("window") as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    @JvmStatic
    fun listStorageVolumes(context: ContextWrapper?): ArrayList<StorageVolumeInfo> {
        // startIndex numbers the non-removable volumes and index numbers the removable ones, both
        // from 1. For example internal storage followed by an SD card gives both an index of 1.
        var startIndex = 1
        val volumes = ArrayList<StorageVolumeInfo>()
        if (context != null) {
            val storageManager = context.getSystemService("storage") as StorageManager
            val storageVolumes = storageManager.storageVolumes
            if (storageVolumes != null) {
                // Non-removable and removable volumes are numbered separately
                var index = 1
                for (volume in storageVolumes) {
                    var path: String? = null
                    try {
                        // The path getter is reached by reflection; if that fails the path stays
                        // null, and isStorageMounted then reports the volume as unmounted.
                        val getPath = volume.javaClass.getMethod("getPath")
                        if (getPath != null) {
                            path = getPath.invoke(volume) as String?
                        }
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                    val mounted = isStorageMounted(context, path)
                    val removable = volume.isRemovable
                    val volumeId = if (!removable) {
                        val result = startIndex
                        startIndex++
                        result
                    } else index++
                    val info = StorageVolumeInfo()
                    info.index = volumeId
                    info.path = path
                    info.mounted = mounted
                    info.removable = removable
                    volumes.add(info)
                }
            }
        }
        return volumes
    }

    @JvmStatic
    fun getFileExtension(url: String?): String {
        if (!TextUtils.isEmpty(url)) {
            var processedUrl = url!!
            // The fragment and then the query are cut off only when their marker is past index 0,
            // so a string starting with '#' or '?' is kept whole.
            val hashIndex = processedUrl.lastIndexOf('#')
            if (hashIndex > 0) processedUrl = processedUrl.substring(0, hashIndex)
            val queryIndex = processedUrl.lastIndexOf('?')
            if (queryIndex > 0) processedUrl = processedUrl.substring(0, queryIndex)
            var fileName = processedUrl.lastIndexOf('/').let { slashIndex ->
                if (slashIndex >= 0) processedUrl.substring(slashIndex + 1) else processedUrl
            }

            if (fileName.isNotEmpty()) {
                // Names from imdb.com may also contain '@'; a name with any other character, such
                // as a space, fails the match and gives an empty string.
                val pattern = if (processedUrl.contains("imdb.com")) {
                    "[a-zA-Z_0-9\\.\\-\\(\\)\\%\\@]+"
                } else {
                    "[a-zA-Z_0-9\\.\\-\\(\\)\\%]+"
                }
                if (Pattern.matches(pattern, fileName)) {
                    val dotIndex = fileName.lastIndexOf('.')
                    // Returns the text after the last dot, so "clip.tar.gz" gives "gz" and a name
                    // with no dot gives an empty string.
                    if (dotIndex >= 0) return fileName.substring(dotIndex + 1)
                }
            }
        }
        return ""
    }

    @JvmStatic
    fun requestPermissions(callback: Callback, marker: Marker) {
        // Only the storage group is requested; the other when branches and the fallback to the
        // group name itself are not reached with this array.
        val permissionGroups = arrayOf(Manifest.permission_group.STORAGE)

        // A LinkedHashSet removes permissions that appear more than once and keeps their request
        // order.
        val allPermissions = LinkedHashSet<String>()
        PermissionUtils().apply {
            for (group in permissionGroups) {
                val permissions = when (group) {
                    Manifest.permission_group.CALENDAR -> PermissionGroups.CALENDAR
                    Manifest.permission_group.CAMERA -> PermissionGroups.CAMERA
                    Manifest.permission_group.CONTACTS -> PermissionGroups.CONTACTS
                    Manifest.permission_group.LOCATION -> PermissionGroups.LOCATION
                    Manifest.permission_group.MICROPHONE -> PermissionGroups.MICROPHONE
                    Manifest.permission_group.SENSORS -> PermissionGroups.SENSORS
                    Manifest.permission_group.SMS -> PermissionGroups.SMS
                    // On Android 10 (Q) and later a different storage permission set is used.
                    Manifest.permission_group.STORAGE -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        PermissionGroups.STORAGE_Q
                    } else {
                        PermissionGroups.STORAGE
                    }
                    else -> arrayOf(group)
                }

                // Only permissions declared in the manifest are requested
                for (permission in permissions) {
                    if (PermissionUtils.allPermissions.contains(permission)) {
                        allPermissions.add(permission)
                    }
                }
            }
        }.also {
            // The instance is published statically before PermissionActivity starts, because that
            // activity works on the pending request through this slot.
            PermissionUtils.instance = it
            it.callback = PermissionCallbacks(callback, marker)
            it.permissions = ArrayList()

            for (permission in allPermissions) {
                if (ContextCompat.checkSelfPermission(BrowserApp.instance, permission) == PackageManager.PERMISSION_GRANTED) {
                    it.granted.add(permission)
                } else {
                    it.permissions.add(permission)
                }
            }

            // When everything is already granted, the result is sent at once and no activity is
            // launched.
            if (it.permissions.isEmpty()) {
                it.dispatchResult()
                return
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an Activity.
        val intent = Intent(BrowserApp.instance, PermissionActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("TYPE", 1)
        }
        BrowserApp.instance.startActivity(intent)
    }

    @JvmStatic
    fun Option.valueOrNull(): Any? = when (this) {
        is Some -> value
        None.NONE -> null
        else -> throw NoWhenBranchMatchedException()
    }
}
