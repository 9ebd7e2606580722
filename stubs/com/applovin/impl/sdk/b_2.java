/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 16 calls: a posted SDK step; a(step) runs its action once.
 */
package com.applovin.impl.sdk;

public class b_2 {
    private Runnable action;

    public b_2(Runnable action) {
        this.action = action;
    }

    public static void a(b_2 step) {
        Runnable pending = step.action;
        step.action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
