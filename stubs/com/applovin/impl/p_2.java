/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: a single request task; a takes its response (nothing to do without network).
 */
package com.applovin.impl;

import com.applovin.impl.sdk.l_2;

public class p_2 {
    public static void a(p_2 task, l_2 sdk, n_2 callback, n2_2 request, v2_2 response) {
    }
}
