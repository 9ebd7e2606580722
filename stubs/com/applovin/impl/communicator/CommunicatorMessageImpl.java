/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 15 uses: a message of the SDK's communicator, a topic with
 * its data, and whether it has been delivered.
 */
package com.applovin.impl.communicator;

import android.os.Bundle;

public class CommunicatorMessageImpl {
    public final String topic;
    public final Bundle data;
    public volatile boolean delivered;

    public CommunicatorMessageImpl(String topic, Bundle data) {
        this.topic = topic;
        this.data = data;
    }
}
