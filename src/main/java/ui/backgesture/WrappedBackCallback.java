package ui.backgesture;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.h0_2;

import functions.Function0;

import runtime.IntrinsicsKt;

/** Back callback whose action is selected by {@code kind}. */
public final class WrappedBackCallback implements OnBackInvokedCallback {

    public final Object target;
    public final int kind;

    /**
     * kind fixes the type target must have: 0 BackCallback, 1 Function0, 2 h0_2, any other value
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
                IntrinsicsKt.checkNotNullParameter(onBack, "$onBackInvoked");
                onBack.invoke();
                return;
            case 2:
                h0_2 delegate = (h0_2) target;
                delegate.F();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
