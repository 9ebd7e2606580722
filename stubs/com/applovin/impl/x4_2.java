/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: the network task whose callback b_2 hears success, the response and the error.
 */
package com.applovin.impl;

public class x4_2 {
    public interface b_2 {
        void a(boolean success, Object response, Object error);
    }
}
