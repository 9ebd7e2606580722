/*
 * A full-screen video player view that inflates its own layout, wires the lock, rotation,
 * controller bar, touch and gesture listeners, and drives a PolarisVideoView. Vertical drags
 * change window brightness or music volume and horizontal drags seek. Each is scaled by the screen
 * size read during init, added to a stored start value rather than the current one, and echoed in
 * the info overlay. Showing the controls, periodic refreshes and timed hiding all run through one
 * Handler using integer message codes: showing posts them, while hiding or pausing removes them.
 * startPlayback registers the playback listeners, starts the video, then either shows the wizard
 * or shows the controls.
 */
package polaris.downloader.videoplayer;

import playback.MediaControlCallback;

import tasks.TaggedAction;
import app.browser.tasks.TaggedWrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.gms.common.internal.m_2;

import videoui.MediaPlayerInterface;
import app.media.ui.VideoAnimationListener;
import app.media.ui.VideoClickListener;
import app.media.ui.VideoGestureListener;
import app.media.ui.VideoTouchListener;
import app.media.ui.ZoomTapListener;

import polaris.downloader.BrowserApp;
import polaris.player.videoplayer.widget.media.PolarisVideoView;

import preferences.Preferences;

import app.dispatch2.TaggedDispatcher;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.DrawableIds;
import app.res2.AnimResources;

import androidx.core.view.GestureDetectorCompat;

import app.misc.DelegatingHandler;

public class MediaVideoPlayer extends FrameLayout {
    public PolarisVideoView videoView;
    public MediaControllerBar controllerBar;
    public MediaInfoDialog infoDialog;
    public View topBar;
    public ProgressBar loadingPanel;
    public ImageView rotationSwitch;
    public FrameLayout videoHolder;
    public ImageView lockButton;
    public ImageView wizardView;
    /**
     * True only between showing the controls while playing and the next hide or pause. Both of
     * those also remove message 10, which is posted alongside it.
     */
    public boolean progressUpdating = false;
    public boolean autoHideControllers = true;
    public boolean controllersHidden = false;
    /**
     * While true, the three drag methods return at once, and showing the controls reveals only the
     * lock button.
     */
    public boolean locked = false;
    public boolean playing = false;
    /**
     * When false, startPlayback hides the info overlay and shows the loading panel.
     */
    public boolean firstPlay = false;
    public int displayMode = 1;
    public String videoSource;
    /**
     * Base values that adjustBrightness, adjustVolume and seekByGesture add their drag delta to;
     * nothing in this view assigns them.
     */
    public float startBrightness;
    public int startVolume;
    public int startPosition;
    public MotionEvent lastMotionEvent;
    public VideoPlayerActivity hostActivity;
    public GestureDetectorCompat gestureHelper;
    /**
     * Filled by readScreenSize and used as a divisor in the drag math; it stays zero until that
     * runs.
     */
    public int screenHeight;

    public static final int ZERO_VALUE = 0;
    public int screenWidth;
    /**
     * Receives message codes 10 to 14, posted and removed by the methods below.
     */
    public final Handler handler = new Handler(new m_2(2, this)); /* callback */
    public final VideoClickListener clickListener = new VideoClickListener(this, 1); /* lockButton/rotationSwitch */
    public final MediaControlCallback controlInterface = new MediaControlCallback(this); /* MediaControlInterface */
    public final TaggedDispatcher preparedListener = new TaggedDispatcher(16, this); /* OnPreparedListener */
    public final TaggedAction completionListener = new TaggedAction(17, this); /* OnCompletionListener */

    /**
     * Both constructors call initView right after super, so the layout and listeners exist before
     * any other method can run.
     */
    public MediaVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MediaVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Static accessor so outside listeners can read the private width.
     */
    public static int screenWidthOf(MediaVideoPlayer player) {
        return player.getScreenWidth();
    }

    // Accessors that let the animation listeners reach View.onAnimationEnd().
    public static void endAnimation(MediaVideoPlayer player) {
        player.callSuperOnAnimationEnd();
    }

    public static void finishAnimation(MediaVideoPlayer player) {
        player.callSuperOnAnimationEnd();
    }

    public static void completeAnimation(MediaVideoPlayer player) {
        player.callSuperOnAnimationEnd();
    }

    public static void concludeAnimation(MediaVideoPlayer player) {
        player.callSuperOnAnimationEnd();
    }

    private void callSuperOnAnimationEnd() {
        super.onAnimationEnd();
    }

    private int getScreenWidth() {
        return screenWidth;
    }

    private int getScreenHeight() {
        return screenHeight;
    }

    public boolean getAutoHideControllers() {
        return MediaVideoPlayer.this.autoHideControllers;
    }

    public void setAutoHideControllers(boolean isAuto) {
        autoHideControllers = isAuto;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public void setMediaPlayerInterface(MediaPlayerInterface listener) {
    }

    public void setVideoSource(int position) {
    }

    /**
     * The hosting screen and its toolbar, which shows and hides with the controls as the top bar.
     */
    public void setVideoPlayerActivity(VideoPlayerActivity activity, View toolbar) {
        hostActivity = activity;
        topBar = toolbar;
    }

    /**
     * INVISIBLE rather than GONE, so the panel keeps its layout space.
     */
    public void setLoading(boolean loading) {
        loadingPanel.setVisibility(loading ? VISIBLE : INVISIBLE);
    }

    /**
     * Maps a drag over half the screen height to the full 0..1 range. With height 1920, half is
     * 960 (integer division), so delta 480 adds 0.5; from 0.3 this gives 0.8 and the label "80%".
     */
    public static void adjustBrightness(MediaVideoPlayer player, int delta) {
        if (player.locked) return;

        float brightness = player.startBrightness + (float) delta / (player.getScreenHeight() / 2);
        // Values at or below zero are raised to 0.004 so the window brightness stays positive;
        // values above 1 are capped at 1.
        if (brightness <= 0) brightness = 0.004f;
        if (brightness > 1) brightness = 1;

        // Falls back to the view's context when no host activity is set, which then must be an
        // Activity or the cast fails.
        Activity activity = (Activity) (player.hostActivity != null ? player.hostActivity : player.getContext());
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        activity.getWindow().setAttributes(params);

        player.showInfoOverlay(DrawableIds.ic_brightness_high_white_24dp, Integer.toString((int) (brightness * 100)) + "%");
        player.scheduleInfoHide();
    }

    /**
     * Works in whole volume steps: delta times the stream maximum, divided by half the screen
     * height, truncated. With max 15 and height 1920, delta 480 gives 7200 / 960 = 7 steps; from 5
     * that is 12, clamped to 0..15, and the label is 12*100/15 = "80%".
     */
    public static void adjustVolume(MediaVideoPlayer player, int delta) {
        if (player.locked) return;

        AudioManager audioManager = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        int increment = delta * maxVolume / (player.getScreenHeight() / 2);
        int newVolume = player.startVolume + increment;
        if (newVolume < 0) newVolume = 0;
        if (newVolume > maxVolume) newVolume = maxVolume;

        AudioManager manager = (AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A failure to set the volume is swallowed, and the overlay still shows the computed
        // level.
        try {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, ZERO_VALUE);
        } catch (Exception ignored) {}

        // The mute icon appears only when the clamped volume is exactly zero.
        int iconRes = newVolume > ZERO_VALUE ? DrawableIds.ic_volume_up_white_24dp : DrawableIds.ic_volume_mute_white_24dp;
        String label = Integer.toString(newVolume * 100 /
                ((AudioManager) player.getContext().getSystemService(Context.AUDIO_SERVICE))
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC)) + "%";
        player.showInfoOverlay(iconRes, label);
        player.scheduleInfoHide();
    }

    /**
     * A drag across two thirds of the screen width spans the whole duration. With width 1080 that
     * is 720 px, so deltaX 360 on a 600000 ms video moves 300000 ms from startPosition, clamped to
     * 0..duration. With applySeek false, only the preview overlay is shown.
     */
    public final void seekByGesture(int deltaX, boolean applySeek) {
        if (TextUtils.isEmpty(videoSource) || locked) return;

        int offset = (int) ((float) deltaX / (2.0f * getScreenWidth() / 3.0f) * videoView.getDuration());
        int target = startPosition + offset;
        if (target < 0) target = 0;
        if (target > videoView.getDuration()) target = videoView.getDuration();

        if (applySeek) {
            videoView.seekTo(target);
            updateTimeDisplay();
            updateBufferAndProgress();
        }

        // A zero or negative deltaX shows the rewind icon.
        int iconRes = deltaX > 0 ? DrawableIds.ic_fast_forward_white_24dp : DrawableIds.ic_fast_rewind_white_24dp;
        showInfoOverlay(iconRes, MediaControllerBar.formatTime(target));
        scheduleInfoHide();
    }

    /**
     * Runs from the constructors. touchListener and gestureListener are declared further down, but
     * field initializers run before the constructor body, so they are already set here.
     */
    public final void initView(Context context) {
        inflate(context, LayoutResources.mp_media_player, this);

        videoHolder = findViewById(IdResources.mp_video_holder);
        videoView = findViewById(IdResources.mp_video_view);
        lockButton = findViewById(IdResources.mp_lock);
        infoDialog = findViewById(IdResources.mp_info_dialog);
        wizardView = findViewById(IdResources.mp_wizard);
        controllerBar = findViewById(IdResources.mp_media_controller_bar);
        loadingPanel = findViewById(IdResources.mp_loading_panel);
        rotationSwitch = findViewById(IdResources.media_rotation_switch);

        lockButton.setOnClickListener(clickListener);
        rotationSwitch.setOnClickListener(clickListener);
        controllerBar.setMediaControlInterface(controlInterface);

        videoHolder.setOnTouchListener(touchListener);
        gestureHelper = new GestureDetectorCompat(context, gestureListener);
        gestureHelper.setOnDoubleTapListener(new ZoomTapListener(0, this));

        // Every overlay starts hidden; showControllersAndSchedule or startPlayback reveals them
        // later.
        controllerBar.setVisibility(View.INVISIBLE);
        lockButton.setVisibility(View.INVISIBLE);
        infoDialog.setVisibility(View.INVISIBLE);
        wizardView.setVisibility(View.INVISIBLE);
        loadingPanel.setVisibility(View.INVISIBLE);

        // Screen size is read once here; the drag math keeps using these values until
        // readScreenSize is called again.
        readScreenSize();
    }

    public final VideoGestureListener gestureListener = new VideoGestureListener(0, this);
    public final VideoTouchListener touchListener = new VideoTouchListener(this);

    /**
     * Always refreshes play state, progress and time, even if the bar is already up. It animates
     * only when the bar is not visible, and it needs topBar set by setVideoPlayerActivity first.
     */
    public final void showControllers() {
        controllerBar.setPlayState(playing);
        updateBufferAndProgress();
        updateTimeDisplay();

        if (controllerBar.getVisibility() == VISIBLE) return;

        if (controllerBar.getVisibility() != VISIBLE) {
            Animation topAnim = AnimationUtils.loadAnimation(getContext(), AnimResources.mp_anim_enter_from_top);
            topAnim.setAnimationListener(new VideoAnimationListener(this, 1));
            topBar.clearAnimation();
            topBar.startAnimation(topAnim);
        }

        Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), AnimResources.mp_anim_enter_from_bottom);
        bottomAnim.setAnimationListener(new VideoAnimationListener(this, 3));
        controllerBar.clearAnimation();
        controllerBar.startAnimation(bottomAnim);
    }

    /**
     * Unlocked, it shows the full controls, posts message 11 at once and, while playing, message
     * 10 with progressUpdating set. Locked, it shows only the lock button. Either way, auto-hide
     * removes any pending message 12 before re-posting it 5 s out, so repeated calls restart the
     * timer.
     */
    public final void showControllersAndSchedule() {
        controllersHidden = false;
        if (locked) {
            rotationSwitch.setVisibility(INVISIBLE);
            lockButton.setVisibility(VISIBLE);
        } else {
            rotationSwitch.setVisibility(VISIBLE);
            showControllers();
            updateLockIcon();
            handler.sendEmptyMessage(11);
            if (playing) {
                progressUpdating = true;
                handler.sendEmptyMessage(10);
            }
        }
        if (autoHideControllers) {
            handler.removeMessages(12);
            handler.sendEmptyMessageDelayed(12, 5000L);
        }
    }

    /**
     * Animates the bars out only if they are visible, but always hides the lock button and info
     * overlay. It also drops messages 10 to 12, so no pending refresh or hide timer fires
     * afterwards.
     */
    public final void hideControllers() {
        rotationSwitch.setVisibility(INVISIBLE);
        if (controllerBar.getVisibility() == VISIBLE) {
            if (controllerBar.getVisibility() == VISIBLE) {
                Animation topAnim = AnimationUtils.loadAnimation(getContext(), AnimResources.mp_anim_exit_from_top);
                topAnim.setAnimationListener(new VideoAnimationListener(this, 2));
                topBar.clearAnimation();
                topBar.startAnimation(topAnim);
            }
            Animation bottomAnim = AnimationUtils.loadAnimation(getContext(), AnimResources.mp_anim_exit_from_bottom);
            bottomAnim.setAnimationListener(new VideoAnimationListener(this, 0));
            controllerBar.clearAnimation();
            controllerBar.startAnimation(bottomAnim);
        }
        lockButton.setVisibility(INVISIBLE);
        infoDialog.setVisibility(View.INVISIBLE);

        controllersHidden = true;
        progressUpdating = false;
        handler.removeMessages(10);
        handler.removeMessages(11);
        handler.removeMessages(12);
    }

    /**
     * Uses the default display's size, in pixels.
     */
    public final void readScreenSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
    }

    /**
     * Chooses the icon from the locked flag and always makes the button visible.
     */
    public final void updateLockIcon() {
        if (locked) {
            lockButton.setImageResource(DrawableIds.ic_ico_lock_off);
        } else {
            lockButton.setImageResource(DrawableIds.ic_ico_lock_on);
        }
        lockButton.setVisibility(VISIBLE);
    }

    /**
     * Skipped while the loading panel is showing, so the overlay never covers it.
     */
    public final void showInfoOverlay(int resId, String text) {
        if (loadingPanel.getVisibility() == VISIBLE) return;
        infoDialog.setVisibility(VISIBLE);
        infoDialog.setInfoType(resId);
        infoDialog.setInfoText(text);
    }

    /**
     * Removing before re-posting keeps a single message 13 pending, 3 s after the latest call.
     */
    public final void scheduleInfoHide() {
        handler.removeMessages(13);
        handler.sendEmptyMessageDelayed(13, 3000L);
    }

    /**
     * Skipped while controllerBar.tracking is true, so the bar is not overwritten under the user's
     * finger. Progress is a whole percentage: 30000 of 120000 ms gives 25, and an unknown or zero
     * duration gives 0.
     */
    public final void updateBufferAndProgress() {
        if (controllerBar.tracking) return;

        int duration = videoView.getDuration();
        int position = videoView.getCurrentPosition();
        int buffer = videoView.getBufferPercentage();

        int progress = duration > 0 ? (position * 100 / duration) : 0;

        if (videoSource != null && (videoSource.startsWith("/")
                || videoSource.startsWith("file://") && !videoSource.startsWith("file:///android_asset/")
                && !videoSource.startsWith("file:///android_res/"))) {
            buffer = 0;
        }

        controllerBar.updateProgress(progress, buffer);
    }

    public final void updateTimeDisplay() {
        controllerBar.updateTime(videoView.getCurrentPosition(), videoView.getDuration());
    }

    /**
     * Stops the progress refresh (message 10) and the pending message 12. It shows the controls
     * again only when asked, which re-posts 12 if auto-hide is on.
     */
    public final void pauseVideo(boolean showControls) {
        playing = false;
        videoView.pause();
        controllerBar.setPlayState(playing);
        handler.removeMessages(12);
        progressUpdating = false;
        handler.removeMessages(10);
        if (showControls) showControllersAndSchedule();
    }

    /**
     * Listeners are reset on every call. A negative startPosition skips the seek and plays from
     * the current position.
     */
    public final void startPlayback(int startPosition) {
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(new TaggedWrapper(14, this));
        videoView.setOnInfoListener(new DelegatingHandler(13, this));

        if (startPosition >= 0) {
            videoView.seekTo(startPosition);
        }

        playing = true;
        videoView.start();

        if (!firstPlay) {
            infoDialog.setVisibility(INVISIBLE);
            loadingPanel.setVisibility(VISIBLE);
        }

        // When the wizard preference is true, it shows the wizard, stores the current time, adds
        // one to the wizard count and posts message 14 after 3 s. The controls are not shown in
        // that branch.
        if ((Boolean) BrowserApp.instance.preferences.showWizardPref.getValue(BrowserApp.instance.preferences, Preferences.delegatedProperties[65])) {
            wizardView.setVisibility(VISIBLE);
            BrowserApp.instance.preferences.setWizardShownTime(System.currentTimeMillis());

            Preferences preferences = BrowserApp.instance.preferences;
            preferences.wizardCountPref.setValue(preferences, Preferences.delegatedProperties[67],
                    ((Number) preferences.wizardCountPref.getValue(preferences, Preferences.delegatedProperties[67])).intValue() + 1);

            handler.sendEmptyMessageDelayed(14, 3000L);
            wizardView.setOnClickListener(new VideoClickListener(this, 0));
        } else {
            showControllersAndSchedule();
        }
    }
}
