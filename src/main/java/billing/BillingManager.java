/*
 * Drives a one-time "adfree" in-app purchase. The constructor builds the billing client with this
 * object as the purchase listener. showBillingDialog opens a bottom dialog and asks
 * runWhenConnected to fetch product details, which either run at once or wait until the client
 * connects. Purchase updates feed a queue of tokens that are acknowledged one at a time, and a
 * separate path re-reads purchases when asked. Each path has its own in-flight flags, retry
 * counter and sequence number, and handleError and release bump these numbers. When finishWhenIdle
 * is set, the manager releases itself as soon as no acknowledgement is pending.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.y_2;
import com.google.android.gms.internal.play_billing.zzca;

import common.CancelListener;

import connection.BillingConnectionListener;

import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import misc.SharedHelper;

import app.util2.NetworkUtils;

import observers.LifecycleCallback;

import org.json.JSONArray;

import params.ParamsBuilder;
import app.browser.tasks.TaggedWrapper;

import polaris.downloader.BrowserApp;

import kotlin.reflect.KProperty;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.res2.StyleResources;

import preferences.Preferences;

public final class BillingManager implements PurchasesUpdatedListener {
    /**
     * Set only when the activity is a LifecycleOwner; release() removes it from that lifecycle and
     * clears it.
     */
    public LifecycleCallback lifecycleObserver;
    public LifecycleOwner lifecycleOwner;
    public Activity activity;
    public RelativeLayout contentLayout;
    public Dialog dialog;
    public Button dismissButton;
    public TextView descriptionView;
    public RelativeLayout progressLayout;
    /**
     * When true, the manager tears itself down once no acknowledgement remains: after purchase
     * updates, when the ack queue drains, when a query is abandoned, or when a launch fails.
     */
    public final boolean finishWhenIdle;
    /**
     * Chosen once in the constructor as y_2 or c_2; release() calls b() on it, but the field
     * itself is never cleared.
     */
    public final c_2 billingClient;
    /**
     * Holds runnables waiting for a connection; its monitor also guards connectPending and
     * errorPending.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    /**
     * True while a connection attempt is outstanding, so later runWhenConnected calls only add to
     * the queue.
     */
    public boolean connectPending = false;
    /**
     * Sticky OR of deliverError across queued callers; handleError reads and clears it to decide
     * whether the error view is shown.
     */
    public boolean errorPending = false;
    public boolean released = false;
    public boolean hasPendingAck = false;
    /**
     * Token currently being acknowledged; hasPendingAck is true exactly while one is set, and
     * pendingTokens holds later tokens in arrival order.
     */
    public String pendingToken;
    public final ArrayDeque pendingTokens = new ArrayDeque();
    /**
     * ackInFlight spans from acknowledgePurchase until task 1 starts; ackInProgress spans from the
     * client call until it is reset.
     */
    public boolean ackInFlight = false;
    public boolean ackInProgress = false;
    /**
     * Incremented for each acknowledge attempt and by handleError/release, so each
     * AcknowledgeCallback carries the number that was current when it was created.
     */
    public long ackSequence = 0;
    public boolean ackRetryScheduled = false;
    public int ackRetries = 0;
    /**
     * queryRequested means a purchase refresh is wanted, queryPending means it waits for a
     * connection, and queryRunning means the request has been issued.
     */
    public boolean queryRequested = false;
    public boolean queryPending = false;
    public boolean queryRunning = false;
    public long querySequence = 0;
    public boolean queryRetryScheduled = false;
    public int queryRetries = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as single instances so that removeCallbacks can cancel a retry that is already posted
     * for acknowledgement (type 0) or for a query (type 2).
     */
    public final BillingTask ackRunnable = new BillingTask(this, 0);
    public final BillingTask queryRunnable = new BillingTask(this, 2);

    public BillingManager(Activity activity, boolean finishWhenIdle) {
        BrowserApp.Companion companion = BrowserApp.Companion;
        e0_2.k();
        this.activity = activity;
        this.finishWhenIdle = finishWhenIdle;
        if (activity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) activity;
            this.lifecycleOwner = lifecycleOwner;
            LifecycleCallback observer = new LifecycleCallback(1, this);
            this.lifecycleObserver = observer;
            lifecycleOwner.getLifecycle().addObserver(observer);
        }
        // The builder is filled through its fields (c = this, a = sharedHelper, d = true) before
        // the checks, so with this code only a null application context can throw.
        SharedHelper sharedHelper = new SharedHelper(10);
        Context applicationContext = activity.getApplicationContext();
        com.android.billingclient.api.b_2 clientBuilder = new com.android.billingclient.api.b_2(applicationContext);
        clientBuilder.c = this;
        clientBuilder.a = sharedHelper;
        clientBuilder.d = true;
        if (applicationContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (clientBuilder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (clientBuilder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        clientBuilder.a.getClass();
        c_2 client;
        // c was just set to this, so the first branch is always taken; the builder's a() decides
        // between y_2 and c_2.
        if (clientBuilder.c != null) {
            SharedHelper pendingPurchasesParams = (SharedHelper) clientBuilder.a;
            BillingManager listener = (BillingManager) clientBuilder.c;
            client = clientBuilder.a() ? new y_2(pendingPurchasesParams, applicationContext, listener, clientBuilder)
                    : new c_2(pendingPurchasesParams, applicationContext, listener, clientBuilder);
        } else {
            SharedHelper pendingPurchasesParams = (SharedHelper) clientBuilder.a;
            client = clientBuilder.a() ? new y_2(pendingPurchasesParams, applicationContext, clientBuilder)
                    : new c_2(pendingPurchasesParams, applicationContext, clientBuilder);
        }
        this.billingClient = client;
    }

    /**
     * Resets connection and in-flight state after a failure, then lets each path retry if it still
     * has work and the code is retryable.
     */
    public static void handleError(BillingManager billingManager, int responseCode) {
        boolean showErrorAfter;
        // errorPending is read and cleared under the lock so that only one failure shows the
        // error; queued callbacks are discarded, not run.
        synchronized (billingManager.pendingCallbacks) {
            billingManager.connectPending = false;
            showErrorAfter = billingManager.errorPending;
            billingManager.errorPending = false;
            billingManager.pendingCallbacks.clear();
        }
        billingManager.queryPending = false;
        billingManager.ackInFlight = false;
        // The sequence is bumped only if a request was actually running, so that request's
        // callback number no longer matches.
        if (billingManager.queryRunning) {
            billingManager.querySequence++;
            billingManager.queryRunning = false;
        }
        if (billingManager.ackInProgress) {
            billingManager.ackSequence++;
            billingManager.ackInProgress = false;
        }
        // With a non-retryable code, scheduleQueryRetry clears the query state, and
        // scheduleAckRetry returns false and leaves the current token in place.
        if (billingManager.queryRequested) {
            billingManager.scheduleQueryRetry(responseCode);
        }
        if (billingManager.hasPendingAck) {
            billingManager.scheduleAckRetry(responseCode);
        }
        // The error view is shown last, after all flags are consistent.
        if (showErrorAfter) {
            billingManager.showError();
        }
    }

    /**
     * Builds parameters for the single product "adfree" of type "inapp". The list is a singleton
     * and the loop always adds the literal "inapp", so neither the empty check nor the same-type
     * check can throw.
     */
    public static TaggedWrapper buildInAppQueryParams() {
        m_2 product = new m_2();
        product.a = "adfree";
        product.b = "inapp";
        ParamsBuilder paramsBuilder = new ParamsBuilder(6, false);
        List listSingletonList = Collections.singletonList(product);
        if (listSingletonList == null || listSingletonList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        Iterator it = listSingletonList.iterator();
        while (it.hasNext()) {
            m_2 listedProduct = (m_2) it.next();
            listedProduct.getClass();
            hashSet.add("inapp");
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        paramsBuilder.b = zzca.zzj(listSingletonList);
        if (paramsBuilder.b == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        return new TaggedWrapper(paramsBuilder);
    }

    /**
     * Returns the first entry whose c equals "adfree", or null if the list is null or has no
     * match.
     */
    public static j_2 findAdFreePurchase(QueryProductDetailsResult productDetailsList) {
        AbstractCollection products = (AbstractCollection) productDetailsList.getProductDetailsList();
        if (products != null) {
            for (Object obj : (List) products) {
                j_2 productDetails = (j_2) obj;
                if ("adfree".equals(productDetails.c)) {
                    return productDetails;
                }
            }
        }
        return null;
    }

    /**
     * Works on the raw purchase JSON in c. A purchaseState of 4 excludes the purchase; a missing
     * state defaults to 1 and is accepted. "productIds" takes precedence over "productId":
     * {"productIds":["adfree","x"]} gives true, {"productId":"other"} gives false, and neither key
     * gives false.
     */
    public static boolean isAdFreePurchase(l_2 purchase) {
        if (purchase == null || purchase.c.optInt("purchaseState", 1) == 4) {
            return false;
        }
        ArrayList skus = new ArrayList();
        if (purchase.c.has("productIds")) {
            JSONArray productIds = purchase.c.optJSONArray("productIds");
            if (productIds != null) {
                for (int index = 0; index < productIds.length(); index++) {
                    skus.add(productIds.optString(index));
                }
            }
        } else if (purchase.c.has("productId")) {
            skus.add(purchase.c.optString("productId"));
        }
        String sku = "adfree";
        return skus.contains(sku);
    }

    /**
     * Returns null for null input and productDetails.a() when there is no offer list. Otherwise it
     * returns the first offer whose e is null, falling back to the first offer. For example, with
     * [A(e set), B(e null)] it picks B.
     */
    public static i selectOfferDetails(j_2 productDetails) {
        if (productDetails == null) {
            return null;
        }
        List offers = productDetails.i;
        if (offers == null || offers.isEmpty()) {
            return productDetails.a();
        }
        Iterator it = offers.iterator();
        while (it.hasNext()) {
            i offer = (i) it.next();
            if (offer.e == null) {
                return offer;
            }
        }
        return (i) offers.get(0);
    }

    /**
     * Idempotent through released. The pending queue is cleared under its lock, all posted retries
     * are removed, both sequences are bumped, and the token queue is emptied. The dialog and view
     * references are then dropped, the lifecycle observer is detached, and b() is called on the
     * client.
     */
    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.clear();
            this.connectPending = false;
            this.errorPending = false;
        }
        // A null token removes every posted task on this handler, including ackRunnable and
        // queryRunnable.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.querySequence++;
        this.ackSequence++;
        this.ackInProgress = false;
        this.hasPendingAck = false;
        this.queryRequested = false;
        this.queryRunning = false;
        this.pendingToken = null;
        this.pendingTokens.clear();
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
        this.contentLayout = null;
        this.progressLayout = null;
        this.descriptionView = null;
        this.dismissButton = null;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        if (lifecycleOwner != null && this.lifecycleObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(this.lifecycleObserver);
        }
        this.lifecycleOwner = null;
        this.lifecycleObserver = null;
        c_2 client = this.billingClient;
        if (client != null) {
            client.b();
        }
        this.activity = null;
    }

    /**
     * Ends work on the current token: cancels its posted retry, resets all ack flags and the
     * backoff counter, then promotes the next queued token. When the queue is empty it releases if
     * finishWhenIdle is set.
     */
    public final void acknowledgeNext() {
        this.mainHandler.removeCallbacks(this.ackRunnable);
        this.hasPendingAck = false;
        this.ackInFlight = false;
        this.ackInProgress = false;
        this.ackRetryScheduled = false;
        this.ackRetries = 0;
        String token = (String) this.pendingTokens.pollFirst();
        this.pendingToken = token;
        if (token != null) {
            this.hasPendingAck = true;
            acknowledgePurchase();
            return;
        }
        this.hasPendingAck = false;
        if (this.finishWhenIdle) {
            release();
        }
    }

    /**
     * For an adfree purchase, the ad-free preference is set to true first, whatever the
     * acknowledgement state. The token is read from "token", falling back to "purchaseToken".
     * "acknowledged" defaults to true when absent, so such a purchase never starts an
     * acknowledgement.
     */
    public final void onPurchase(l_2 purchase) {
        if (isAdFreePurchase(purchase)) {
            Preferences preferenceManager = BrowserApp.appComponent.preferences;
            preferenceManager.getClass();
            KProperty key = Preferences.delegatedProperties[68];
            preferenceManager.adFreePurchase.setValue(preferenceManager, key, Boolean.TRUE);
            String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            boolean acknowledged = purchase.c.optBoolean("acknowledged", true);
            // An already acknowledged token is either the current one, which lets the queue
            // advance, or a queued one, which is dropped.
            if (acknowledged) {
                if (!token.equals(this.pendingToken)) {
                    this.pendingTokens.remove(token);
                    return;
                } else {
                    acknowledgeNext();
                    return;
                }
            }

            // An update for the current unacknowledged token restarts the acknowledgement
            // immediately with a fresh backoff, but only if no attempt is in flight or in
            // progress.
            if (token.equals(this.pendingToken)) {
                if (!this.released && this.hasPendingAck && this.pendingToken != null && !this.ackInProgress && !this.ackInFlight) {
                    this.mainHandler.removeCallbacks(this.ackRunnable);
                    this.ackRetryScheduled = false;
                    this.ackRetries = 0;
                    acknowledgePurchase();
                    return;
                }
                return;
            }
            // A token that is already queued is ignored. A new token is appended behind the
            // current one, or becomes current if there is none. For example, T1 and T2 arrive
            // unacknowledged: T1 starts and T2 waits until T1 is finished.
            if (!this.pendingTokens.contains(token)) {
                if (this.pendingToken != null) {
                    this.pendingTokens.addLast(token);
                    return;
                }

                this.pendingToken = token;
                this.hasPendingAck = true;
                this.ackRetries = 0;
                acknowledgePurchase();
                return;
            }
            return;
        }
    }

    @Override
    public final void onPurchasesUpdated(h_2 billingResult, List purchases) {
        if (this.released) {
            return;
        }
        // Purchases are processed only for code 0 with a non-null list; any other result still
        // reaches the idle check below, so a failed or cancelled purchase releases a
        // finishWhenIdle manager.
        if (billingResult.a == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                onPurchase((l_2) it.next());
            }
        }
        if (this.finishWhenIdle && !this.hasPendingAck) {
            release();
        }
    }

    /**
     * The guard makes this a no-op unless a refresh is requested and nothing is pending, running
     * or scheduled. The work is BillingTask's default branch, queued with deliverError false, so
     * connection failures do not show the error view.
     */
    public final void queryPurchases() {
        if (this.released || !this.queryRequested || this.queryPending || this.queryRunning || this.queryRetryScheduled) {
            return;
        }
        this.queryPending = true;
        runWhenConnected(false, new BillingTask(this, 5));
    }

    public final void acknowledgePurchase() {
        if (this.released || !this.hasPendingAck || this.pendingToken == null || this.ackInFlight || this.ackInProgress || this.ackRetryScheduled) {
            return;
        }
        // ackInFlight is set before queuing so that repeated calls return early until task 1 runs
        // and clears it.
        this.ackInFlight = true;
        runWhenConnected(false, new BillingTask(this, 1));
    }

    // Runs the task now if the client is ready, otherwise queues it and starts the connection
    public final void runWhenConnected(boolean deliverError, Runnable connected) {
        boolean isReady;
        if (this.released || this.billingClient == null) {
            if (deliverError) {
                showError();
                return;
            }
            return;
        }
        // The readiness check and queuing share the lock so that only the first waiting caller
        // starts a connection; the others just join the queue.
        synchronized (this.pendingCallbacks) {
            c_2 client = this.billingClient;
            // The client counts as ready if z is set or F() returns true.
            if (client.z) {
                isReady = true;
            } else {
                isReady = client.F();
            }
            if (!isReady) {
                this.pendingCallbacks.add(connected);
                this.errorPending = this.errorPending || deliverError;
                if (this.connectPending) {
                    return;
                }
                this.connectPending = true;
            }
        }
        if (isReady) {
            // A ready task runs outside the lock, on the caller's thread.
            connected.run();
        } else {
            // The connection is started with a BillingConnectionListener bound to this manager;
            // queued tasks are not run here.
            this.billingClient.e(new BillingConnectionListener(4, this));
        }
    }

    // Retries transient failures with exponential backoff
    public final boolean scheduleAckRetry(int responseCode) {
        // Returns true when a retry is or will be pending; false tells the caller to give up, and
        // task 1 then moves on to the next token.
        if (this.ackRetryScheduled) {
            return true;
        }
        if (this.released) {
            return false;
        }
        if (!this.hasPendingAck) {
            return false;
        }
        // Only codes -1, 2, 12 and 6 are retried; any other code returns false.
        if (!(responseCode == -1 || responseCode == 2 || responseCode == 12 || responseCode == 6)) {
            return false;
        }
        int retries = this.ackRetries;
        long delayMs;
        // The first five retries wait 1000 << n ms for n = 0..4: 1 s, 2 s, 4 s, 8 s, 16 s. After
        // that the counter stops growing and every later retry waits 300000 ms, without limit.
        if (retries < 5) {
            this.ackRetries = retries + 1;
            delayMs = 1000L << Math.min(retries, 4);
        } else {
            delayMs = 300000;
        }
        this.ackRetryScheduled = true;
        this.mainHandler.postDelayed(this.ackRunnable, delayMs);
        return true;
    }

    public final void scheduleQueryRetry(int responseCode) {
        // Cleared first, so a failed attempt never leaves the guard in queryPurchases stuck.
        this.queryPending = false;
        if (this.queryRetryScheduled) {
            return;
        }
        // Uses the same 1 s to 16 s backoff as acknowledgements, but with a hard cap of five
        // attempts.
        if (!this.released && this.queryRequested && (responseCode == -1 || responseCode == 2 || responseCode == 12 || responseCode == 6) && this.queryRetries < 5) {
            int retries = this.queryRetries;
            this.queryRetries = retries + 1;
            long delayMs = 1000L << Math.min(retries, 4);
            this.queryRetryScheduled = true;
            this.mainHandler.postDelayed(this.queryRunnable, delayMs);
            return;
        }
        // On a non-retryable code or after five retries, the refresh is abandoned and all query
        // state is reset. The manager may then release if it is idle.
        this.mainHandler.removeCallbacks(this.queryRunnable);
        this.queryRequested = false;
        this.queryPending = false;
        this.queryRunning = false;
        this.queryRetryScheduled = false;
        this.queryRetries = 0;
        if (this.finishWhenIdle && !this.hasPendingAck) {
            release();
        }
    }

    /**
     * Swaps the progress view for the content view and sets the error text. The try catches the
     * NullPointerException thrown when showBillingDialog has not built the views, or release() has
     * cleared them.
     */
    public final void showError() {
        try {
            this.contentLayout.setVisibility(0);
            this.progressLayout.setVisibility(8);
            TextView textView = this.descriptionView;
            if (textView != null) {
                textView.setText(StringResources2.purchase_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showBillingDialog() {
        Activity activity;
        Window window;
        if (this.activity != null && !this.activity.isFinishing()) {
            RelativeLayout relativeLayout;
            activity = this.activity;

            int dialog_billing_layout = LayoutResources.dialog_billing_layout;
            this.dialog = new Dialog(activity, StyleResources.DialogTheme);
            View view = LayoutInflater.from(activity).inflate(dialog_billing_layout, null);
            Dialog dialog = this.dialog;
            dialog.setContentView(view);
            window = dialog.getWindow();
            int gravity;
            // Gravity 80 (BOTTOM) with a MATCH_PARENT width and WRAP_CONTENT height anchors a
            // full-width sheet at the bottom of the screen.
            gravity = 80;
            window.setGravity(gravity);
            int windowAnim;
            windowAnim = StyleResources.main_menu_animStyle;
            window.setWindowAnimations(windowAnim);
            int layoutWrapContent;
            layoutWrapContent = -2;
            window.setLayout(-1, layoutWrapContent);
            this.dismissButton = (Button) view.findViewById(IdResources.dismiss);
            this.progressLayout = (RelativeLayout) view.findViewById(IdResources.progressbar);
            this.descriptionView = (TextView) view.findViewById(IdResources.description);
            this.contentLayout = (RelativeLayout) view.findViewById(IdResources.content);
            Button button = this.dismissButton;
            androidx.appcompat.app.c_2 dismissListener =
                    new androidx.appcompat.app.c_2(10, this);
            button.setOnClickListener(dismissListener);
            this.dialog.setOnCancelListener(new CancelListener(2, this));
            this.dialog.show();
            // When offline, the error is shown at once and no connection or product query is
            // attempted.
            if (!NetworkUtils.isNetworkConnected(BrowserApp.instance)) {
                showError();
                return;
            }
            relativeLayout = this.contentLayout;
            // A progress view is shown while product details load; ProductDetailsCallback later
            // dismisses the dialog or calls showError.
            if (relativeLayout != null && this.progressLayout != null) {
                relativeLayout.setVisibility(8);
                this.progressLayout.setVisibility(0);
            }
        }
        // Also reached when activity is null or finishing. With deliverError true, a failed
        // connection ends in showError; task 4 then queries product details for
        // ProductDetailsCallback type 0.
        runWhenConnected(true, new BillingTask(this, 4));
    }
}
