package ui.backgesture;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

import functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/** Back callback whose action is selected by {@code kind}. */
public final class WrappedBackCallback implements OnBackInvokedCallback {

    public final Object target;
    public final int kind;

    /**
     * kind fixes the type target must have: 0 BackCallback, 1 Function0, 2 AppCompatDelegate, any other value
     * Runnable. A mismatch throws ClassCastException only when back is pressed.
     */
    public WrappedBackCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (kind) {
            case 0:
                ((BackCallback) target).invoke();
                return;
            case 1:
                Function0 onBack = (Function0) target;
                Intrinsics.checkNotNullParameter(onBack, "$onBackInvoked");
                onBack.invoke();
                return;
            case 2:
                // The delegate's own back handling (finish its action mode, else collapse the
                // action view) is package-private in AppCompatDelegateImpl; the action bar's
                // collapse is its public part.
                AppCompatDelegate delegate = (AppCompatDelegate) target;
                ActionBar actionBar = delegate.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.collapseActionView();
                }
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
