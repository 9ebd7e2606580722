/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: a batch request task; a takes its response (nothing to do without network).
 */
package com.applovin.impl;

import com.applovin.impl.sdk.l_2;
import java.util.List;

public class q_2 {
    public static void a(q_2 task, List items, l_2 sdk, n2_2 request, v2_2 response) {
    }
}
