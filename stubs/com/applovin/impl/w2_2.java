/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the request queue; a_2 hears each request with its response.
 */
package com.applovin.impl;

public class w2_2 {
    public interface a_2 {
        void a(n2_2 request, v2_2 response);
    }
}
