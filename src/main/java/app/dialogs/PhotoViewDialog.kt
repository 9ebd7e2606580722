/*
 * A full-screen dialog pages through a FilesListActivity's images, showing a one-based position
 * counter and share, delete and back buttons. Its list, pager, adapter and counter are public, so
 * DeleteConfirmListener can remove the current image and then refresh the pager and counter after
 * a delete.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import java.util.ArrayList

import app.ads.AdSlotManager
import core.PageIndicatorListener
import loaders.ImageOptions
import polaris.downloader.filesmanager.sub.FilesListActivity
import polaris.downloader.view.ShowImagesViewPager
import polaris.downloader.R

class PhotoViewDialog(
        val activity: FilesListActivity,
        imgUrls: ArrayList<Any>,
        index: Int
) : Dialog(
        activity, R.style.photoViewDialog
) {
    /**
     * The same list object that is given to the adapter; deletions remove from it and then call
     * the adapter's notifyDataSetChanged.
     */
    val imageUrls: ArrayList<Any>? = imgUrls

    val rootView: View?

    val numberText: TextView?

    val imagePager: ShowImagesViewPager?

    val adapter: ImagePagerAdapter?

    var imageCount = 0

    init {
        @Suppress("NAME_SHADOWING") var index = index

        // An out-of-range start index falls back to the first image: with 5 images, index 7 or -1
        // opens image 0 and shows 1/5.
        if (index < 0  || index >= imgUrls.size) {
            index = DEFAULT_INDEX
        }

        rootView = View.inflate(activity, R.layout.dialog_view_photo, null)

        numberText = rootView?.findViewById(R.id.numbers)
        imagePager = rootView?.findViewById<View>(R.id.vp_images) as ShowImagesViewPager

        ArrayList<Any>()
        // One PagerActionHandler per button, told apart by the codes 0, 1 and 2 for share, delete
        // and back.
        rootView?.findViewById<View>(R.id.share)?.setOnClickListener(PagerActionHandler(this, 0))
        rootView?.findViewById<View>(R.id.delete)?.setOnClickListener(PagerActionHandler(this, 1))
        rootView?.findViewById<View>(R.id.back)?.setOnClickListener(PagerActionHandler(this, 2))

        setOnDismissListener(DismissHandler(0, this))

        val options = ImageOptions(14)
        val pagerAdapter = ImagePagerAdapter()
        pagerAdapter.images = imgUrls
        pagerAdapter.activity = activity
        pagerAdapter.photoHandler = options
        adapter = pagerAdapter
        imagePager!!.adapter = adapter
        imagePager!!.setOnPageChangeListener(PageIndicatorListener(this))
        // The start page is set only after the adapter is attached, so the pager has pages to
        // select.
        imagePager!!.currentItem = index

        imageCount = imgUrls.size
        numberText!!.text = "${index + 1}/$imageCount"

        // Asks AdSlotManager for the slot named by this string and calls loadAll with the
        // activity, each time a dialog is built.
        AdSlotManager.getInstance(activity, "slot_video_InterstitialAd").loadAll(activity)
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The view inflated in init becomes the content here; the window is then sized to the
        // display and centred.
        setContentView(rootView!!)
        val window = window
        val attributes = window?.attributes
        attributes?.x = 0
        attributes?.y = 0
        val context = activity

        // the dialog fills the whole display of the activity
        if (attributes != null) {
            val dm = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(dm)
            attributes.width = dm.widthPixels
        }

        if (attributes != null) {
            val dm = DisplayMetrics()
            (context.getSystemService("window") as WindowManager).defaultDisplay.getMetrics(dm)
            attributes.height = dm.heightPixels
        }

        attributes?.gravity = Gravity.CENTER
        window?.attributes = attributes
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
