package ui.backgesture;

import android.window.OnBackInvokedCallback;

import functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/** Back callback whose action is selected by {@code kind}. */
public final class WrappedBackCallback implements OnBackInvokedCallback {

    public final Object target;
    public final int kind;

    /**
     * kind fixes the type target must have: 0 BackCallback, 1 Function0, any other value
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
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
