/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 18 calls: a posted network request step; d(step) runs its
 * action once (the stand-in makes no request of its own).
 */
package com.applovin.impl.sdk.network;

public class b_2 {
    private Runnable action;

    public b_2(Runnable action) {
        this.action = action;
    }

    public static void d(b_2 step) {
        Runnable pending = step.action;
        step.action = null;
        if (pending != null) {
            pending.run();
        }
    }
}
