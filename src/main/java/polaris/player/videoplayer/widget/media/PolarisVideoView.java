/*
 * A SurfaceView that owns an Android MediaPlayer and keeps two states: currentState, what the
 * player is really in, and targetState, what callers asked for. setVideoPath opens a fresh player
 * at once and prepares it asynchronously. A start, pause or seekTo made before preparation
 * finishes is held in targetState or seekWhenPrepared and applied by preparedListener. The surface
 * callback attaches and detaches the display on its own, apart from the player's lifetime. Each
 * player callback first updates these fields, then forwards to the outer listeners, and errors go
 * through errorHandler.
 */
package polaris.player.videoplayer.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import app.res2.ContentInfoWrapper;

import player.listener.OnErrorListener;

/**
 * The video surface the player drives, on Android's MediaPlayer. The player is opened as soon as a
 * path is set and gets the surface when it exists, so playback state does not wait for a window.
 * Buffering is reported to the info listener as MediaPlayer's 701 (start) and 702 (end).
 */
public class PolarisVideoView extends SurfaceView {
    private static final String TAG = "PolarisVideoView";

    /**
     * These are the values of currentState and targetState. isInPlaybackState treats ERROR, IDLE
     * and PREPARING as states with no usable player.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public final Context appContext;
    public int currentState = STATE_IDLE;
    /** The state the caller asked for; reached once the player is prepared. */
    public int targetState = STATE_IDLE;
    public MediaController mediaController;
    public MediaPlayer mediaPlayer;
    public String videoPath;
    public SurfaceHolder surfaceHolder;
    public int videoWidth;
    public int videoHeight;
    /** A seek asked for before the player was prepared, applied on prepare. */
    public int seekWhenPrepared;
    /**
     * This holds the last percent reported by bufferingListener and is reset to 0 each time a
     * player is opened.
     */
    public int currentBufferPercentage;

    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnCompletionListener onCompletionListener;
    public MediaPlayer.OnInfoListener onInfoListener;
    public OnErrorListener onErrorListener;
    /** Shows the error dialog unless onErrorListener handles the error. */
    public final OnErrorListener errorHandler = new ContentInfoWrapper(16, this);

    public PolarisVideoView(Context context) {
        this(context, null);
    }

    public PolarisVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolarisVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The application context is used for audio focus and for resolving content URIs in
        // openVideo.
        appContext = context.getApplicationContext();
        // surfaceCallback is a field initialiser, so it is already set when the constructor body
        // runs. Registering it here lets a player opened before the surface exists get its display
        // in surfaceCreated.
        getHolder().addCallback(surfaceCallback);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The holder is kept so that a player opened later is handed the surface in openVideo.
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only the display is detached and the player stays open, so its state survives and
            // the next surfaceCreated attaches it again.
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED spec, getDefaultSize returns the video's size. With AT_MOST or
        // EXACTLY it returns the spec's size, which the block below shrinks on one side.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Fits the video inside the given space, keeping its aspect ratio.
        if (videoWidth > 0 && videoHeight > 0) {
            // For example, a 1000x1000 space and a 1920x1080 video give 1920*1000 > 1000*1080, so
            // height = 1000*1080/1920 = 562 after integer division and width stays 1000.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * A path without a scheme is a local file; file:// URLs use their path and any other URL
     * (content://, http://) is handed to the player as a URI.
     */
    public void setVideoPath(String path) {
        videoPath = path;
        // The pending seek is cleared so a position asked for on the previous video is not applied
        // to the new one.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void openVideo() {
        // An empty or null path returns before release, so the current player is left untouched.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Passing false keeps targetState, so a start() requested before reopening still starts
        // the new player once it is prepared.
        release(false);
        AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with no listener, so loss of focus is never reported back to this
        // view; release abandons it.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(playerErrorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            currentBufferPercentage = 0;
            Uri uri = Uri.parse(videoPath);
            String scheme = uri.getScheme();
            if (scheme == null) {
                mediaPlayer.setDataSource(videoPath);
            } else if ("file".equals(scheme)) {
                mediaPlayer.setDataSource(uri.getPath());
            } else {
                mediaPlayer.setDataSource(appContext, uri);
            }
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and preparedListener moves the state on. Until then
            // isInPlaybackState is false and the getters return 0.
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (Exception ex) {
            Log.w(TAG, "Unable to open content: " + videoPath, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            playerErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // The size is read back from the player rather than from the arguments. A width or
            // height of 0, for an unknown size or no video track, skips resizing.
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (videoWidth != 0 && videoHeight != 0) {
                // setFixedSize sets the surface buffer to the video's size, and onMeasure then
                // scales the view to fit it.
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
        }
    };

    public final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // PREPARED is set before the outer listener runs, so that listener can already call
            // getDuration, seekTo or start.
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                getHolder().setFixedSize(videoWidth, videoHeight);
                requestLayout();
            }
            // Because the state is now PREPARED, seekTo goes straight to the player and clears
            // seekWhenPrepared. Seeking before start means playback begins at the asked position.
            int seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
            }
            // targetState is PLAYING when start() was called while the player was still preparing.
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Both states become PLAYBACK_COMPLETED, which isInPlaybackState still counts, so a
            // later start() on the same player is accepted.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    public final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            if (onInfoListener != null) {
                onInfoListener.onInfo(mp, what, extra);
            }
            // Returning true marks every info event as handled, whether or not an outer listener
            // is set.
            return true;
        }
    };

    public final MediaPlayer.OnErrorListener playerErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(TAG, "Error: " + what + "," + extra);
            // The returned value goes back to MediaPlayer. A false return makes MediaPlayer call
            // the completion listener after the error.
            return errorHandler.onError(what, extra);
        }
    };

    public final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            currentBufferPercentage = percent;
        }
    };

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Frees the player; with clearTargetState the requested state is dropped too, so a later
     * prepare does not start playback.
     */
    public void release(boolean clearTargetState) {
        // With no player open, nothing happens, including the audio focus release.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // The player is stopped before release(true) drops it and clears targetState, so no
            // later prepare restarts playback.
            mediaPlayer.stop();
        }
        release(true);
    }

    public void start() {
        // Before preparation only targetState changes; preparedListener then calls start again,
        // which takes this branch.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // When the player is not playing, only targetState changes to PAUSED, which stops a
        // pending prepare from starting playback.
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    /** 0 while the duration is not known. */
    public int getDuration() {
        if (isInPlaybackState()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    public void seekTo(int msec) {
        // For example, seekTo(5000) while PREPARING stores 5000, and onPrepared seeks there; once
        // prepared, the seek is immediate and any stored value is dropped.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        // With no player this returns 0 rather than a stale percent from an earlier video.
        if (mediaPlayer != null) {
            return currentBufferPercentage;
        }
        return 0;
    }

    public boolean isInPlaybackState() {
        // This is true only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player
        // present.
        return mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }
}
