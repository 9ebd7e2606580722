/*
 * Bridges a result callback onto coroutines: each non-null result is handed to a task launched on
 * the held scope object's coroutine scope with the default dispatcher.
 */
package app.crypto;

import ads_mobile_sdk.cg0;
import ads_mobile_sdk.gp;
import ads_mobile_sdk.zj;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.scheduling.DefaultScheduler;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class ScopedCallbackAdapter implements results.Callback {
    public final cg0 scope;

    public ScopedCallbackAdapter(cg0 scope) {
        this.scope = scope;
    }

    @Override
    public final void onCallback(results.CallbackResult callbackResult) {
        cg0 scope;
        scope = this.scope;
        Intrinsics.checkNotNullParameter(scope, "this$0");
        // A null result is dropped; otherwise launch returns at once, so onCallback never waits
        // for the task to run.
        if (callbackResult != null) {
            gp task = new gp(scope, callbackResult, null, 7);
            DefaultScheduler context = DefaultScheduler.INSTANCE;
            CoroutineScope taskScope = scope.b_4;
            Intrinsics.checkNotNullParameter(taskScope, "<this>");
            BuildersKt.launch(taskScope, context, kotlinx.coroutines.CoroutineStart.DEFAULT, new zj(task, null));
        }
    }
}
