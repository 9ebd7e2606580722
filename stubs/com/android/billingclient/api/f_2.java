/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: BillingFlowParams: a (product has a package name), b (subscription update
 * params), c (the product details params), d (other params).
 */
package com.android.billingclient.api;

import java.util.ArrayList;

import com.google.android.gms.internal.play_billing.zzca;

public final class f_2 {
    public boolean a;
    public Object b;
    public zzca c;
    public ArrayList d;
}
