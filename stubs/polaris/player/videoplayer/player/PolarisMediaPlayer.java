/*
 * Stand-in for ijkplayer's native media player (not served; no native decoder here), under the name
 * app.flow.MessageDispatchHandler (kind 6, the stats overlay) reads: only the statistics getters.
 * Nothing plays through it, so every statistic is zero (decoder 0: none).
 */
package polaris.player.videoplayer.player;

public class PolarisMediaPlayer {
    public int getVideoDecoder() {
        return 0;
    }

    public float getOutputFps() {
        return 0f;
    }

    public float getDecodeFps() {
        return 0f;
    }

    public long getVideoCachedBytes() {
        return 0L;
    }

    public long getAudioCachedBytes() {
        return 0L;
    }

    public long getVideoCachedDuration() {
        return 0L;
    }

    public long getAudioCachedDuration() {
        return 0L;
    }

    public long getTcpSpeed() {
        return 0L;
    }

    public long getBitRate() {
        return 0L;
    }

    public long getSeekLoadDuration() {
        return 0L;
    }
}
