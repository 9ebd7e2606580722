/*
 * Holds what a download needs between being requested and starting, plus one media-store helper. A
 * DownloadJob keeps the URL, destination, MIME type, headers, title and referer together with the
 * Owner whose context starts it. DownloadStarter takes a built Request and a file name, adds the
 * referer, and hands everything to PendingDownload. MediaFiles copies a media-store entry back to
 * a plain file path. The three share no state.
 */
package polaris.downloader.download

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream

/** MultiCallback's name for the engine's controller: the same class. */
typealias DownloadsController = DownloadController

/** A download waiting for its file name (MultiCallback.onResult): what it fetches and for whom. */
class DownloadJob(
    @JvmField val owner: Owner,
    @JvmField val url: String,
    @JvmField val destination: String,
    @JvmField val mimeType: String?,
    @JvmField val headers: Map<String, String>,
    @JvmField val title: String?,
    @JvmField val referer: String?
) {
    /** Whoever asked for the download; its context starts it. */
    interface Owner {
        val context: Context
    }
}

/** Starts a named download through the pre-start check (PendingDownload); the referer goes with the request. */
class DownloadStarter(
    private val context: Context,
    private val request: Request,
    private val url: String,
    private val mimeType: String?,
    private val title: String?,
    private val referer: String?,
    private val fileName: String
) {
    fun start() {
        // A null or empty referer adds no header, so the request goes out without one rather than
        // with an empty value.
        if (!TextUtils.isEmpty(referer)) {
            request.addHeader("Referer", referer)
        }
        PendingDownload(context, request, url, mimeType, null, 0L, fileName).start()
    }
}

/** Media-store copies of downloads. */
object MediaFiles {
    /** Copies the media entry at mediaUri back to the file path and removes the entry. */
    @JvmStatic
    fun moveMediaFile(context: Context, mediaUri: String?, file: String?) {
        if (TextUtils.isEmpty(mediaUri) || TextUtils.isEmpty(file)) {
            return
        }
        val uri = Uri.parse(mediaUri)
        val resolver = context.contentResolver
        // FileOutputStream truncates any existing file at that path, so the copy replaces it
        // rather than appending.
        resolver.openInputStream(uri)?.use { input ->
            FileOutputStream(File(file!!)).use { output -> input.copyTo(output) }
        }
        // The entry is deleted only after the copy returns. A failed read or write throws out of
        // use, which closes both streams and leaves the entry in place.
        resolver.delete(uri, null, null)
    }
}
