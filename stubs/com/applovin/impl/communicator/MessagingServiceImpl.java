/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 15 calls: d(message) is the posted delivery of a communicator
 * message; the stand-in has no subscribers, so delivering only marks the message delivered.
 */
package com.applovin.impl.communicator;

public class MessagingServiceImpl {
    public static void d(CommunicatorMessageImpl message) {
        message.delivered = true;
    }
}
