/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 17 calls: a posted SDK step; a(step) runs its action once.
 */
package com.applovin.impl.sdk;

public class g_2 {
    private Runnable action;

    public g_2(Runnable action) {
        this.action = action;
    }

    public static void a(g_2 step) {
        Runnable pending = step.action;
        step.action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
