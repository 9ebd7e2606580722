/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the names
 * app.dispatch.TaskRouter uses: an SDK event (a_2) and the listener that hears it (b_2).
 */
package com.applovin.impl.sdk;

public class d_2 {
    public interface b_2 {
        void a(a_2 event);
    }

    public static class a_2 {
        public final String name;

        public a_2(String name) {
            this.name = name;
        }
    }
}
