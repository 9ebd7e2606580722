/*
 * Stand-in for the back-dispatch update of androidx.activity's OnBackPressedDispatcher (private in
 * the served activity 1.8), under the name app.tasks.SettingsAction kinds 13 and 14 call: d()
 * brings the dispatcher's enabled-callbacks state up to date, through its public API (adding and
 * removing a disabled callback runs the same update).
 */
package androidx.activity;

public final class t_2 {
    public final OnBackPressedDispatcher dispatcher;

    public t_2(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void d() {
        OnBackPressedCallback probe = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
            }
        };
        dispatcher.addCallback(probe);
        probe.remove();
    }
}
