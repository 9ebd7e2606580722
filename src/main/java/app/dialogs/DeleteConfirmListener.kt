/*
 * Handles the confirm-button press of several popups, choosing one action by kind: sharing an
 * invite, deleting a photo from an open PhotoViewDialog, deleting files or a download through a
 * FileListAdapter, or, for any other kind, saving a new download folder. One of two constructors
 * fills kind, target and arg, and run later casts target and arg to the types its kind expects.
 * Each branch acts only when btnId is 0 and does nothing for other buttons.
 */
package app.dialogs

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import java.io.Serializable
import java.util.ArrayList

import analytics.Analytics
import polaris.downloader.BrowserApp
import filemodel.FileItem
import polaris.downloader.settings.activity.StorageSettingActivity
import popup.ConfirmCallback
import polaris.downloader.R
import preferences.Preferences
import app.files.FileListAdapter
import app.util2.RemoteConfig

class DeleteConfirmListener : ConfirmCallback {
    val kind: Int
    val target: Any?
    val arg: Any?

    constructor(kind: Int, target: Any?, arg: Any?): super() {
        // General constructor: target and arg keep their order, so the caller must pass the types
        // the kind's branch casts to, such as a Context and a String for KIND_INVITE.
        this.kind = kind
        this.target = target
        this.arg = arg
    }

    /**
     * Adapter constructor: the FileListAdapter goes into arg and the Serializable into target,
     * which is the layout that KIND_DELETE_FILE and KIND_DELETE_DOWNLOAD read.
     */
    constructor(item: FileListAdapter, target: Serializable, kind: Int): super() {
        this.kind = kind
        this.arg = item
        this.target = target
    }

    override fun run(btnId: Int) {
        when (kind) {
            KIND_INVITE -> if (btnId == 0) {
                val context = target as Context
                val share = Intent(Intent.ACTION_SEND)
                share.type = "text/plain"
                val shareSubject = context.resources.getString(R.string.app_name)
                share.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                val packageName = context.packageName
                val shareContent = context.resources.getString(
                        R.string.invite_friend_tips,
                        shareSubject,
                        "https://play.google.com/store/apps/details?id=$packageName&referrer=utm_source%3Duser_share"
                )

                // A non-empty remote config text replaces the built message entirely; an empty or
                // missing one falls back to shareContent.
                val conShare = RemoteConfig.getString("conf_invite_friend_content")
                if (TextUtils.isEmpty(conShare)) {
                    share.putExtra(Intent.EXTRA_TEXT, shareContent)
                } else {
                    share.putExtra(Intent.EXTRA_TEXT, conShare)
                }

                context.startActivity(
                    Intent.createChooser(share, context.resources.getText(R.string.invite_friend))
                )

                // The event name takes arg as its suffix, so arg "menu" logs "invite_go_menu"; a
                // non-String arg throws ClassCastException here, after the chooser has already
                // been started.
                val cla = arg as String
                Analytics.logEvent(null, "invite_go_$cla")
            }

            KIND_DELETE_PHOTO -> if (btnId == 0) {
                val dialog = target as PhotoViewDialog
                // The photo's paths go to the activity's scanFiles before the pager list is
                // changed.
                dialog.activity.scanFiles(*(arg as FileItem).paths)
                val urls = dialog.imageUrls!!
                // With more than one image, the current one is dropped from the list and the pager
                // stays open; the last remaining image closes the dialog instead.
                if (urls.size != 1) {
                    if (dialog.imageUrls != null) {
                        if (dialog.imagePager!!.currentItem < dialog.imageUrls.size) {
                            @Suppress("UNCHECKED_CAST")
                            val infos = dialog.imageUrls as ArrayList<FileItem>
                            // removeAt shifts later images down by one, so the current index now
                            // holds the image that followed. After removing the last image, that
                            // index is past the end. The counter is one-based, as when opened.
                            infos.removeAt(dialog.imagePager!!.currentItem)
                            // Example: with three images and the second shown (index 1), the size
                            // becomes 2 after removal and the counter reads 2/2.
                            dialog.imageCount = dialog.imageUrls.size
                            dialog.numberText!!.text = "${dialog.imagePager!!.currentItem + 1}/${dialog.imageCount}"
                        }
                    }
                    val adapter = dialog.adapter!!
                    adapter.notifyDataSetChanged()
                    dialog.imagePager!!.currentItem = dialog.imagePager!!.currentItem
                } else {
                    dialog.dismiss()
                }
            }

            KIND_DELETE_FILE -> if (btnId == 0) {
                @Suppress("UNCHECKED_CAST") val paths = target as Array<String>
                val item = arg as FileListAdapter
                item.listActivity.scanFiles(*paths)
            }

            KIND_DELETE_DOWNLOAD -> if (btnId == 0) {
                val item = arg as FileListAdapter
                item.listActivity.scanFiles(*(target as FileItem).paths)
            }

            else -> if (btnId == 0) {
                // Any kind other than 0 to 3 lands here: arg is the new download folder and target
                // is the storage settings screen.
                val d = BrowserApp.instance.settings!!
                val path = arg as String
                d.downloadPathDelegate.setValue(d, Preferences.delegatedProperties[5], path)
                val fragment = target as StorageSettingActivity
                // An empty path is still stored, but the folder label keeps its old text; the
                // adapter is refreshed either way.
                if (!TextUtils.isEmpty(path)) {
                    val str = String.format(fragment.getString(R.string.download_default_save_path), path)
                    fragment.fullPathView.text = str
                }
                fragment.storageAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Kinds 0 to 3 are named here; callers pass any other value to reach the download-folder
     * branch.
     */
    companion object {
        const val KIND_INVITE=0
        const val KIND_DELETE_PHOTO=1
        const val KIND_DELETE_FILE=2
        const val KIND_DELETE_DOWNLOAD=3
    }
}
