/*
 * Plays one local or content video full screen and runs an interstitial-ad exit flow when it
 * closes. onCreate hides the system bars, takes the video address from saved state or the
 * launching intent, and binds the MediaVideoPlayer view and toolbar buttons; it finishes at once
 * when no address is found. onPause records the position, and onResume sets the source on the
 * first resume and afterwards continues from the recorded position. finish logs, may open the
 * video file list, and then either closes directly or shows an available interstitial after a
 * short delay before closing.
 */
package polaris.downloader.videoplayer

import runnables.AdExitRunnable

import android.content.ContentResolver
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ads.AdHelper

import jobs.PlayerJob

import utils.FilePathUtils
import app.util2.NetworkUtils

import analytics.Analytics

import app.media.ui.SystemUiListener
import ui.ToolClickListener

import app.ads.AdSlot
import app.ads.AdSlotManager

import reporting.AdReporter

import polaris.downloader.BrowserApp
import polaris.downloader.base.BaseActivity
import polaris.downloader.filesmanager.sub.FilesListActivity

import app.res2.DimenIds
import app.res2.IdResources
import app.res2.LayoutResources

import app.browser.listeners.BrowserLauncher

class VideoPlayerActivity : BaseActivity() {

    /**
     * Bundle keys: onSaveInstanceState writes under fileUrlKey and currentPositionKey, and
     * onCreate and onRestoreInstanceState read the same two keys back.
     */
    val extraVideoSourceKey = "EXTRA_VIDEO_SOURCE"
    val fileUrlKey = "FILE_URL"
    val currentPositionKey = "CURRENT_POSITION"

    /**
     * Recorded in onPause or restored from saved state, and used by onResume whenever this is not
     * a fresh start.
     */
    var savedPosition: Int = 0
    var mediaPlayer: MediaVideoPlayer? = null
    val defaultExtraValue = 5

    /**
     * True only when onCreate ran without saved state, and cleared by the first onPause, so only
     * that first load starts at position 0.
     */
    var isFreshStart: Boolean = false
    var videoUrl: String? = null
    /**
     * False until the first onResume sets the video path; later resumes skip setting the path
     * again and only continue playback.
     */
    var sourceLoaded: Boolean = false
    var toolBar: View? = null

    var loadAdLayout: RelativeLayout? = null
    /**
     * Set from the intent's fromNotify extra; when true, finishing also opens the file list on its
     * video category.
     */
    var fromNotification = false

    override fun finish() {
        // finish with log
        Analytics.logEvent(null, "video_play_exit")
        mediaPlayer?.run {
            // Hands the player to a job on AdHelper's executor before any exit branch runs.
            AdHelper.getExecutorHolder().execute(PlayerJob(16, this))
        }
        if (fromNotification) {
            val bundle = Bundle()
            bundle.putString("file_category_index", "video")
            val intent = Intent(this, FilesListActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        Analytics.logEvent(null, "ad_videoexit_come")
        val isRemoveAd = BrowserApp.appContext?.controller?.isPremium()
        // A missing controller counts as premium here, so in that case the activity also closes
        // without an ad.
        if (isRemoveAd == null || isRemoveAd) {
            Analytics.logEvent(null, "ad_videoexit_ad_close")
            super.finish()
            return
        }
        Analytics.logEvent(null, "ad_videoexit_ad_open")
        // exit ad
        if (NetworkUtils.isNetworkConnected(BrowserApp.appContext)) {
            Analytics.logEvent(null, "ad_videoexit_with_network")
            var adNames = ArrayList<String>()
            adNames.add("ab_interstitial_h")
            adNames.add("ab_interstitial_m")
            adNames.add("lovin_media_interstitial")
            adNames.add("ab_interstitial")

            // Asks for a ready ad among the four names, using the video and tab slot keys; a null
            // result means none is ready, and the activity closes directly.
            val adSlot = AdSlotManager.findAvailableAd(
                this,
                adNames,
                true,
                true,
                "slot_video_InterstitialAd",
                "slot_tab_InterstitialAd"
            )
            // When an ad is found, the player is hidden and the loading layout shown, and the
            // return keeps the activity open; after 500 ms AdExitRunnable runs with the slot and
            // this activity.
            adSlot?.run {
                mediaPlayer?.visibility = View.GONE
                loadAdLayout?.visibility = View.VISIBLE
                Analytics.logEvent(null, "ad_videoexit_adshow")
                AdReporter.getInstance().report(adSlot, "ad_videoexit_adshow")
                loadAdLayout?.postDelayed(AdExitRunnable(14, adSlot, this@VideoPlayerActivity), 500)
                return
            }
            superFinish()
        } else {
            // Offline, the activity closes without trying any ad.
            Analytics.logEvent(null, "ad_videoexit_with_no_network")
            super.finish()
        }
    }

    /**
     * Reaches Activity.finish without going through this class's finish override, so the exit
     * logging and ad flow do not run a second time; the companion helper relies on it.
     */
    private fun superFinish() {
        super.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-reads the screen size and re-applies the info dialog's top margin from the dimension
        // resource, then resets the toolbar margin for the new orientation.
        mediaPlayer?.run {
            readScreenSize()
            val layoutParams = infoDialog.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin =
                context.resources.getDimensionPixelSize(DimenIds.mp_info_dialog_margin_top)
            infoDialog.layoutParams = layoutParams
            updateToolbarMargin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must precede setContentView, because window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.setOnSystemUiVisibilityChangeListener(
            SystemUiListener(
                this
            )
        )
        hideSystemUi()

        setContentView(LayoutResources.mp_video_player_activity)

        // Any exception from reading the notification flag, preloading the video interstitial slot
        // or messaging the current browser activity is swallowed, so the player still opens.
        try {
            val intent = intent
            fromNotification = intent.getBooleanExtra("fromNotify", false)

            AdSlotManager.getInstance(this, "slot_video_InterstitialAd").loadAll(this)

            BrowserLauncher.getCurrentActivity()?.uiHandler?.sendEmptyMessage(119)
        } catch (ex: Exception) {
        }

        // Restored values take priority; the intent is consulted below only when the restored
        // address is missing or empty.
        if (savedInstanceState != null) {
            videoUrl = savedInstanceState.getString(fileUrlKey)
            savedPosition = savedInstanceState.getInt(currentPositionKey)
        }

        toolBar = findViewById(IdResources.tool_bar)
        loadAdLayout = findViewById<RelativeLayout>(IdResources.load_ad)
        mediaPlayer = (findViewById<View>(IdResources.media_player) as MediaVideoPlayer).apply {
            setVideoPlayerActivity(
                this@VideoPlayerActivity,
                toolBar
            )
        }

        // Reads the intent data: a file URI gives its path, a content URI gives its full string,
        // and any other scheme, or no data at all, goes through FilePathUtils.getPath.
        if (savedInstanceState == null || videoUrl.isNullOrEmpty()) {
            val intent = intent
            val uri = intent.data
            videoUrl = when (uri?.scheme) {
                ContentResolver.SCHEME_FILE -> uri.path
                ContentResolver.SCHEME_CONTENT -> uri.toString()
                else -> FilePathUtils.getPath(this, uri)
            }
        }

        isFreshStart = savedInstanceState == null
        intent.getIntExtra(extraVideoSourceKey, defaultExtraValue)
        // With no address the activity closes through the overridden finish, so the exit logging
        // and ad flow still run.
        if (videoUrl == null) {
            finish()
            return
        }

        // The hashtag, copy, Instagram and repost tools are hidden here; only back, share and open
        // receive listeners.
        val hashtag = findViewById<View>(IdResources.tool_hashtag) as ImageView
        hashtag.visibility = View.GONE
        val copy = findViewById<View>(IdResources.tool_copy) as ImageView
        copy.visibility = View.GONE
        val instaView = findViewById<View>(IdResources.tool_open_in_instagram)!!
        instaView.visibility = View.GONE
        val repostView = findViewById<View>(IdResources.tool_repost)!!
        repostView.visibility = View.GONE

        findViewById<View>(IdResources.tool_back)!!.setOnClickListener(ToolClickListener(this, 0))

        findViewById<TextView>(IdResources.mp_status_title)?.text = Uri.parse(videoUrl)?.lastPathSegment

        findViewById<View>(IdResources.tool_share)?.setOnClickListener(
            ToolClickListener(
                this,
                1
            )
        )
        findViewById<View>(IdResources.tool_open)?.setOnClickListener(
            ToolClickListener(
                this,
                2
            )
        )

        Analytics.logEvent(null, "downloaded_play_show")
        Analytics.logEvent(null, "downloaded_play_show")

        updateToolbarMargin()
    }

    override fun onPause() {
        super.onPause()
        // Throws if the player view is missing. Storing the position and clearing isFreshStart
        // makes the next resume continue from this point instead of 0.
        mediaPlayer!!.pauseVideo(false)
        savedPosition = mediaPlayer!!.currentPosition
        isFreshStart = false
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Re-reads the same two keys after onCreate and before onResume uses them.
        videoUrl = savedInstanceState.getString(fileUrlKey)
        savedPosition = savedInstanceState.getInt(currentPositionKey)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // With no address there is nothing to play, and returning here leaves sourceLoaded false.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        mediaPlayer?.run {
            if (!sourceLoaded) {
                val url = this@VideoPlayerActivity.videoUrl
                val pos = if (isFreshStart) 0 else savedPosition
                if (!TextUtils.isEmpty(url)) {
                    videoSource = url
                    videoView.setOnPreparedListener(preparedListener)
                    videoView.setVideoPath(url)

                    // At a count of 3 or more, the controller is given false. Below 3, it is given
                    // true only when more than three days, 3*24*3600*1000 = 259,200,000 ms, have
                    // passed since the stored time; the L suffix makes the product a Long to match
                    // the millisecond times.
                    val currentAdTimesWatchedCount = BrowserApp.appContext!!.controller!!.privateModeVideoCount
                    if (currentAdTimesWatchedCount >= 3) {
                        BrowserApp.appContext!!.controller!!.setPrivateModeVideoCount(false)
                    } else {
                        val privateModeVideoLastTime = BrowserApp.appContext!!.controller!!.privateModeVideoLastTime
                        val currentTime = System.currentTimeMillis()
                        if (currentTime - privateModeVideoLastTime > 3 * 24 * 3600 * 1000L) {
                            BrowserApp.appContext!!.controller!!.setPrivateModeVideoCount(true)
                        }
                    }

                    // Starts right after setting the path: at 0 on a fresh start, otherwise at the
                    // saved position.
                    startPlayback(pos)
                }
                // Set after the first pass, so every later resume takes the branch below.
                sourceLoaded = true
            } else {
                // Continues from the position recorded in onPause, and shows the controllers again
                // if either the controller bar or the top bar was visible.
                startPlayback(savedPosition)
                if (controllerBar.visibility == View.VISIBLE) {
                    showControllers()
                }
                if (topBar.visibility == View.VISIBLE) {
                    showControllers()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(fileUrlKey, videoUrl)
        // Saves the player's live position rather than savedPosition, and throws if the player
        // view was never bound.
        outState.putInt(currentPositionKey, mediaPlayer!!.currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Re-applies the full-screen flags every time the window regains focus.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    /**
     * Immersive sticky mode: content lays out behind the bars, and the hidden bars reappear only
     * briefly after a swipe from an edge.
     */
    fun hideSystemUi() {
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Sets a top margin of 40 pixels in portrait and 0 in landscape, leaving any other orientation
     * value unchanged. Requires toolBar to be bound and laid out in a ConstraintLayout, or the
     * cast throws.
     */
    fun updateToolbarMargin() {
        when (this.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                (toolBar?.layoutParams as ConstraintLayout.LayoutParams).run {
                    this.setMargins(0, 40, 0, 0)
                    toolBar!!.layoutParams = this
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                (toolBar?.layoutParams as ConstraintLayout.LayoutParams).run {
                    this.setMargins(0, 0, 0, 0)
                    toolBar!!.layoutParams = this
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Shows the ad tagged "video exit" and then closes through superFinish, so the exit flow
         * in finish is skipped.
         */
        fun finishWithLog(adSlot: AdSlot, videoPlayerActivity: VideoPlayerActivity) {
            adSlot.show(videoPlayerActivity, "video exit")
            videoPlayerActivity.superFinish()
        }
    }
}
