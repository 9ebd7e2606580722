/*
 * A playback control bar with a play/pause toggle, 10-second back and forward jumps, a seek bar
 * and elapsed and total time labels. Button presses cast mediaControlInterface to
 * MediaControlCallback, take its player as a MediaVideoPlayer and drive its videoView and
 * controllerBar directly. Each user move of the seek bar calls seekTo(progress, false). Releasing
 * the bar calls seekTo once more with the last value and true, using pendingProgress to carry that
 * value. Until setMediaControlInterface is called, clicks and drags do nothing.
 */
package polaris.downloader.videoplayer;

import playback.MediaControlCallback;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mediaui.MediaControlInterface;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

import java.util.Locale;

public class MediaControllerBar extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ImageView fastButton;
    public View fastContainer;
    public ImageView backButton;
    public View backContainer;
    public ImageView playButton;
    public TextView playTimeText;
    public TextView totalTimeText;
    public View playContainer;

    public SeekBar progressBar;
    public MediaControlInterface mediaControlInterface;
    /**
     * -1 means no dragged value is waiting; onProgressChanged stores the seek bar's own progress
     * here.
     */
    public int pendingProgress = -1;
    /**
     * True from the start of a touch drag until its release.
     */
    public boolean tracking = false;

    public final void initView(Context context) {
        inflate(context, LayoutResources.mp_media_controller_new, this);
        backButton = (ImageView) findViewById(IdResources.back_img);
        fastButton = (ImageView) findViewById(IdResources.fast_img);
        fastContainer = findViewById(IdResources.fastRl);
        backContainer = findViewById(IdResources.backRl);
        playButton = (ImageView) findViewById(IdResources.media_controller_play);
        progressBar = (SeekBar) findViewById(IdResources.media_controller_progress);
        playTimeText = (TextView) findViewById(IdResources.media_controller_play_time);
        totalTimeText = (TextView) findViewById(IdResources.media_controller_total_time);
        playContainer = findViewById(IdResources.media_controller_play_container);

        backButton.setOnClickListener(this);
        fastButton.setOnClickListener(this);
        fastContainer.setOnClickListener(this);
        backContainer.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playContainer.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        // Starts blank: empty bars, 00:00 on both labels and the play icon.
        updateProgress(0, 0);
        updateTime(0, 0);
        setPlayState(false);
    }

    public MediaControllerBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public MediaControllerBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView(context);
    }

    /**
     * Times are in milliseconds, shown as minutes and seconds; 75000 ms shows 01:15.
     */
    public final void updateTime(int i, int i2) {
        long j = i;
        // Zero or negative times skip formatting and show 00:00.
        playTimeText.setText(j > 0 ? formatTime(j) : "00:00");
        long j2 = i2;
        totalTimeText.setText(j2 > 0 ? formatTime(j2) : "00:00");
    }

    /**
     * mm:ss of a position in milliseconds; an hour or longer keeps counting minutes, so 3725000 ms
     * shows 62:05.
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Both values are clamped to 0..100 before use, and a negative second value becomes 0. For
     * example, (120, -5) sets progress 100 and secondary progress 0.
     */
    public final void updateProgress(int i, int i2) {
        int i3 = 0;
        if (i < 0) {
            i = 0;
        }
        if (i > 100) {
            i = 100;
        }
        if (i2 >= 0) {
            i3 = i2;
        }
        if (i3 > 100) {
            i3 = 100;
        }
        progressBar.setProgress(i);
        progressBar.setSecondaryProgress(i3);
    }

    @Override
    public final void onClick(View view) {
        // Play toggles on the player's playing flag: a playing video pauses and a stopped one
        // starts from -1. Either way, nothing happens while videoSource is empty.
        if (view.getId() == IdResources.media_controller_play_container || view.getId() == IdResources.media_controller_play) {
            MediaControlInterface mediaControlInterface = this.mediaControlInterface;
            if (mediaControlInterface != null) {
                MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) ((MediaControlCallback) mediaControlInterface).player;
                if (mediaVideoPlayer.playing) {
                    if (!TextUtils.isEmpty(mediaVideoPlayer.videoSource)) {
                        mediaVideoPlayer.pauseVideo(true);
                    }
                } else {
                    if (!TextUtils.isEmpty(mediaVideoPlayer.videoSource)) {
                        mediaVideoPlayer.startPlayback(-1);
                    }
                }
            }
        } else if (view.getId() != IdResources.fastRl && view.getId() != IdResources.fast_img) {
            if (view.getId() == IdResources.backRl || view.getId() == IdResources.back_img) {
                MediaControlInterface mediaControlInterface = this.mediaControlInterface;
                if (mediaControlInterface != null) {
                    MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) ((MediaControlCallback) mediaControlInterface).player;
                    // Jumps back 10000 ms. For example, from 7000 the target is -3000, which
                    // clamps to 0.
                    int currentPosition = mediaVideoPlayer.videoView.getCurrentPosition() - 10000;
                    if (currentPosition <= 0) {
                        mediaVideoPlayer.videoView.seekTo(0);
                        mediaVideoPlayer.controllerBar.updateTime(0, mediaVideoPlayer.videoView.getDuration());
                    } else {
                        mediaVideoPlayer.videoView.seekTo(currentPosition);
                        mediaVideoPlayer.controllerBar.updateTime(currentPosition, mediaVideoPlayer.videoView.getDuration());
                    }
                    // The controls are shown again after each jump.
                    mediaVideoPlayer.showControllers();
                }
            }
        } else {
            MediaControlInterface mediaControlInterface2 = this.mediaControlInterface;
            if (mediaControlInterface2 != null) {
                MediaVideoPlayer mediaVideoPlayer2 = (MediaVideoPlayer) ((MediaControlCallback) mediaControlInterface2).player;
                int currentPosition2 = mediaVideoPlayer2.videoView.getCurrentPosition();
                int duration = mediaVideoPlayer2.videoView.getDuration();
                // Jumps forward 10000 ms, capped at the duration. For example, at 55000 of 60000
                // the target is 65000, so the seek goes to 60000.
                int i = currentPosition2 + 10000;
                if (i >= duration) {
                    mediaVideoPlayer2.videoView.seekTo(duration);
                    mediaVideoPlayer2.controllerBar.updateTime(duration, mediaVideoPlayer2.videoView.getDuration());
                } else {
                    mediaVideoPlayer2.videoView.seekTo(i);
                    mediaVideoPlayer2.controllerBar.updateTime(i, mediaVideoPlayer2.videoView.getDuration());
                }
                mediaVideoPlayer2.showControllers();
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Only user moves seek; progress set from code, as in updateProgress, does not.
        if (z && this.mediaControlInterface != null) {
            this.pendingProgress = i;
            ((MediaControlCallback) this.mediaControlInterface).seekTo(i, false);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.tracking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // The final seek only happens if a drag changed the value. pendingProgress is cleared only
        // when the interface is present.
        int i = this.pendingProgress;
        if (i != -1) {
            MediaControlInterface mediaControlInterface = this.mediaControlInterface;
            if (mediaControlInterface != null) {
                ((MediaControlCallback) mediaControlInterface).seekTo(i, true);
                this.pendingProgress = -1;
            }
        }
        this.tracking = false;
    }

    public void setMediaControlInterface(MediaControlInterface mediaControlInterface) {
        this.mediaControlInterface = mediaControlInterface;
    }

    /**
     * true shows the stop icon while playing, and false shows the play icon.
     */
    public void setPlayState(boolean z) {
        int i;
        ImageView imageView = playButton;
        if (z) {
            i = DrawableIds.ic_ico_stop;
        } else {
            i = DrawableIds.ic_ico_play;
        }
        imageView.setImageResource(i);
    }
}
