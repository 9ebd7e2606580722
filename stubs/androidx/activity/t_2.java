/*
 * Stand-in for androidx.activity's OnBackPressedDispatcher of activity 1.8 (the served 1.6 has no
 * such member), under the name app.tasks.SettingsAction kinds 13 and 14 call: d() is its
 * enabled-callbacks update, here over the served dispatcher.
 */
package androidx.activity;

public final class t_2 {
    public final OnBackPressedDispatcher dispatcher;

    public t_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void d() {
        dispatcher.updateBackInvokedCallbackState();
    }
}
