/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.TaskRouter calls: the SDK part that an event is handed to; it keeps the last one.
 */
package com.applovin.impl.sdk;

public class e_2 {
    public d_2.a_2 lastEvent;

    public static void d(e_2 owner, d_2.a_2 event) {
        owner.lastEvent = event;
    }
}
