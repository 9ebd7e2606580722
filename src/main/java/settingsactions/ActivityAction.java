/*
 * Adapts the purchase guide's button to a Kotlin Function0 that opens the billing dialog when it
 * is invoked.
 */
package settingsactions;

import android.app.Activity;

import billing.BillingManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The purchase guide's "buy now": kind 0 opens the billing dialog for the activity. */
public final class ActivityAction implements Function0 {
    public final int kind;
    public final Activity activity;

    public ActivityAction(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Each invoke builds a new BillingManager bound to the stored activity, and Function0
        // requires an object back, hence Unit.INSTANCE.
        new BillingManager(this.activity, true).showBillingDialog();
        return Unit.INSTANCE;
    }
}
