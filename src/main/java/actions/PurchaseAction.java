/*
 * Kotlin Function0 that, when invoked, builds a new BillingManager for the activity with true as
 * its second argument and opens its billing dialog. It returns Unit.INSTANCE, as a Kotlin function
 * of no result must.
 */
package actions;

import android.app.Activity;

import billing.BillingManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "buy now" of the sale dialog (kind 1, from the downloading screen): the billing dialog opens
 * over the activity.
 */
public final class PurchaseAction implements Function0 {
    public final Activity activity;
    public final int kind;

    public PurchaseAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        new BillingManager(activity, true).showBillingDialog();
        return Unit.INSTANCE;
    }
}
