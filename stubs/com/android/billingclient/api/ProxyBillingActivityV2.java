/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served): its
 * proxy activity for the external-offer, external-link and program-info flows, with only the
 * members the app's result callbacks use: the result receivers each flow was started with
 * (B external-offer dialog, C external offer, D external link, E billing program info).
 */
package com.android.billingclient.api;

import android.os.ResultReceiver;

import androidx.activity.ComponentActivity;

public class ProxyBillingActivityV2 extends ComponentActivity {
    public ResultReceiver B;
    public ResultReceiver C;
    public ResultReceiver D;
    public ResultReceiver E;
}
