/*
 * Serves three gesture targets chosen by mode: 0 is a MediaVideoPlayer, 1 an ImageZoomHelper and 2
 * a ScaleImageView, each cast in its matching handler. For the player, onDown stores the starting
 * volume, brightness, playback position and a copy of the down event. onScroll then settles once
 * per touch on volume, brightness or seek and feeds that action the drag distance. For the zoom
 * helper, long presses go to its long-click listener and flings report false. For the
 * ScaleImageView, double taps post a ScaleRunnable at the tap point. Other callbacks and modes use
 * SimpleOnGestureListener's defaults.
 */
package app.media.ui;

import android.app.Activity;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zhengsr.viewpagerlib.view.ScaleImageView;

import polaris.downloader.BrowserApp;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import app.crypto.RegexBuilder;
import app.photo.ImageZoomHelper;
import app.zoom.ScaleRunnable;

public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int mode;

    public VideoGestureListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    public boolean onDoubleTap(MotionEvent motionEvent) {
        float y;
        switch (this.mode) {
            case 2:
                float x = motionEvent.getX();
                y = motionEvent.getY();
                ScaleImageView scaleImageView = (ScaleImageView) this.target;
                if (scaleImageView.m) {
                    if (ScaleImageView.a(scaleImageView) < scaleImageView.h) {
                        scaleImageView.post(new ScaleRunnable(scaleImageView, scaleImageView.h, x, y));
                    } else {
                        scaleImageView.post(new ScaleRunnable(scaleImageView, scaleImageView.g, x, y));
                    }
                }
                // Mode 2 consumes every double tap, whether or not a ScaleRunnable was posted.
                return true;
            default:
                return super.onDoubleTap(motionEvent);
        }
    }

    public boolean onDown(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                int i = MediaVideoPlayer.ZERO_VALUE;
                MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) this.target;
                // Stream 3 is STREAM_MUSIC; its current level is stored as startVolume.
                mediaVideoPlayer.startVolume = ((AudioManager) mediaVideoPlayer.getContext().getSystemService("audio")).getStreamVolume(3);
                // Without a hostActivity, the player's context is cast to Activity, which throws
                // if the context is not one.
                Activity activity = mediaVideoPlayer.hostActivity == null ? (Activity) mediaVideoPlayer.getContext() : mediaVideoPlayer.hostActivity;
                float f = activity.getWindow().getAttributes().screenBrightness;
                // -1 means the window sets no brightness of its own, so the system setting (0 to
                // 255) is read and scaled to 0..1, e.g. 128 / 255 ≈ 0.502; a missing setting gives
                // 0.
                if (f == -1.0f) {
                    try {
                        f = Settings.System.getInt(activity.getContentResolver(), "screen_brightness") / 255.0f;
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                        f = 0.0f;
                    }
                }
                mediaVideoPlayer.startBrightness = f;
                mediaVideoPlayer.startPosition = mediaVideoPlayer.videoView.getCurrentPosition();
                // obtain makes a copy because the detector's event may be recycled after dispatch;
                // VideoTouchListener measures the final seek from this copy and recycles it on
                // release.
                mediaVideoPlayer.lastMotionEvent = MotionEvent.obtain(motionEvent);
                return super.onDown(motionEvent);
            default:
                return super.onDown(motionEvent);
        }
    }

    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        switch (this.mode) {
            case 1:
                ((ImageZoomHelper) this.target).getClass();
                return false;
            default:
                return super.onFling(motionEvent, motionEvent2, f, f2);
        }
    }

    public void onLongPress(MotionEvent motionEvent) {
        switch (this.mode) {
            case 1:
                ImageZoomHelper zoomHelper = (ImageZoomHelper) this.target;
                if (zoomHelper.longClickListener != null) {
                    zoomHelper.longClickListener.onLongClick(zoomHelper.imageView);
                    return;
                }
                return;
            default:
                super.onLongPress(motionEvent);
                return;
        }
    }

    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        float y;
        switch (this.mode) {
            case 0:
                // Both deltas are total travel from the down event, not from the previous scroll
                // step.
                y = motionEvent2.getY() - motionEvent.getY();
                float x = motionEvent2.getX() - motionEvent.getX();
                int touchX = (int) motionEvent.getX();
                MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) this.target;
                // The first clear movement picks the gesture: horizontal, or vertical on the right or left third.
                if (mediaVideoPlayer.displayMode == 1) {
                    if (Math.abs(x) > Math.abs(y)) {
                        // A move must exceed 50 pixels along its dominant axis before a gesture is
                        // picked, and each pick is stamped through setLastGestureTime.
                        if (Math.abs(x) > 50.0f) {
                            mediaVideoPlayer.displayMode = 4;
                            BrowserApp.appComponent.preferences.setLastGestureTime(System.currentTimeMillis());
                        }
                    } else if (Math.abs(y) > 50.0f) {
                        // On a 1080-pixel-wide screen, a vertical drag that started right of 720
                        // sets mode 2 and one left of 360 sets mode 3. One that started in the
                        // middle third leaves the mode undecided.
                        if (touchX > (MediaVideoPlayer.screenWidthOf(mediaVideoPlayer) * 2) / 3) {
                            mediaVideoPlayer.displayMode = 2;
                            BrowserApp.appComponent.preferences.setLastGestureTime(System.currentTimeMillis());
                        } else if (touchX < MediaVideoPlayer.screenWidthOf(mediaVideoPlayer) / 3) {
                            mediaVideoPlayer.displayMode = 3;
                            BrowserApp.appComponent.preferences.setLastGestureTime(System.currentTimeMillis());
                        }
                    }
                }
                // RegexBuilder.ordinal maps the stored mode to an action; values it maps to no
                // case do nothing.
                switch (RegexBuilder.ordinal(mediaVideoPlayer.displayMode)) {
                    case 1:
                        // y is negated because screen y grows downward: dragging up 120 pixels
                        // passes +120.
                        MediaVideoPlayer.adjustVolume(mediaVideoPlayer, (int) (-y));
                        break;
                    case 2:
                        MediaVideoPlayer.adjustBrightness(mediaVideoPlayer, (int) (-y));
                        break;
                    case 3:
                        // During the drag the seek is applied with false; VideoTouchListener
                        // repeats it with true on release.
                        mediaVideoPlayer.seekByGesture((int) x, false);
                        break;
                    default:
                        break;
                }
                return super.onScroll(motionEvent, motionEvent2, f, f2);
            default:
                return super.onScroll(motionEvent, motionEvent2, f, f2);
        }
    }
}
