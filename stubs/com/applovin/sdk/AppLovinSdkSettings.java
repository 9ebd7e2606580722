/*
 * Stand-in for the AppLovin SDK's settings (the SDK is not served): the mute flag.
 */
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
