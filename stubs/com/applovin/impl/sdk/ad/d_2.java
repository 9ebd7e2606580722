/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.TaskRouter kind 16 uses: the ad source a response is read for.
 */
package com.applovin.impl.sdk.ad;

public class d_2 {
}
