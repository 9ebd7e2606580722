/*
 * Records three video playback options as booleans under camelCase JSON keys. The no-argument
 * constructor sets startMuted to true and the other two to false, and equality and hash compare
 * all three.
 */
package app.request.model;

import com.google.gson.annotations.SerializedName;

public final class VideoOptionsSignal {
    /**
     * Fields are public and mutable, so changing one after the object is used as a map key or set
     * member changes its hash and can lose it.
     */
    @SerializedName("startMuted")
    public boolean startMuted;

    @SerializedName("clickToExpandRequested")
    public boolean clickToExpandRequested;

    @SerializedName("customControlsRequested")
    public boolean customControlsRequested;

    public VideoOptionsSignal(boolean startMuted, boolean clickToExpandRequested, boolean customControlsRequested) {
        this.startMuted = startMuted;
        this.clickToExpandRequested = clickToExpandRequested;
        this.customControlsRequested = customControlsRequested;
    }

    /**
     * Gives a muted start with neither option requested, which differs from the plain Java default
     * of false that startMuted would otherwise have.
     */
    public VideoOptionsSignal() {
        this(true, false, false);
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VideoOptionsSignal)) return false;
        VideoOptionsSignal otherSignal = (VideoOptionsSignal) other;
        if (this.startMuted != otherSignal.startMuted) return false;
        if (this.clickToExpandRequested != otherSignal.clickToExpandRequested) return false;
        if (this.customControlsRequested != otherSignal.customControlsRequested) return false;
        return true;
    }

    /**
     * Builds the hash from the three flags as 1 or 0 in field order; for example (true, false,
     * true) gives (1*31+0)*31+1 = 962.
     */
    public int hashCode() {
        int result = (this.startMuted ? 1 : 0);
        result = result * 31 + (this.clickToExpandRequested ? 1 : 0);
        result = result * 31 + (this.customControlsRequested ? 1 : 0);
        return result;
    }

    public String toString() {
        return "VideoOptionsSignal(" +
                "startMuted=" + this.startMuted + ", " +
                "clickToExpandRequested=" + this.clickToExpandRequested + ", " +
                "customControlsRequested=" + this.customControlsRequested + ")";
    }
}
