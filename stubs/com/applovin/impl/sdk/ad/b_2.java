/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.TaskRouter kind 16 calls: an ad read from a JSON response for its source.
 */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.m5;

public class b_2 {
    public final d_2 source;
    public final m5 response;

    public b_2(d_2 source, m5 response) {
        this.source = source;
        this.response = response;
    }

    public static b_2 A(d_2 source, m5 response) {
        return new b_2(source, response);
    }
}
