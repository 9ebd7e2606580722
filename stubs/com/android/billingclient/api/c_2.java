/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: the BillingClient. It connects at once and answers without network, unpaid:
 * product details come for whatever products are asked (one one-time offer each), but a billing
 * flow never takes a payment (BILLING_UNAVAILABLE, or ITEM_ALREADY_OWNED for an owned product),
 * and no purchase is owned or made. Only a test's own call (setOwnedPurchase, makePurchase) sets
 * one; clearPurchases removes them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import app.browser.tasks.TaggedWrapper;

public class c_2 {
    private static final List<l_2> OWNED = new ArrayList<>();
    private static final List<c_2> CLIENTS = new ArrayList<>();

    /** Whether the client is connected. */
    public boolean z;
    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public c_2(Object pendingPurchasesParams, Context context, PurchasesUpdatedListener listener, b_2 builder) {
        this.context = context;
        this.listener = listener;
        synchronized (CLIENTS) {
            CLIENTS.add(this);
        }
    }

    public c_2(Object pendingPurchasesParams, Context context, b_2 builder) {
        this(pendingPurchasesParams, context, null, builder);
    }

    /** Test hook: the product is owned from now on (a purchase made earlier). */
    public static l_2 setOwnedPurchase(String productId, String token, boolean acknowledged) {
        l_2 purchase = purchase(productId, token, acknowledged);
        synchronized (OWNED) {
            OWNED.add(purchase);
        }
        return purchase;
    }

    /** Test hook: a purchase is made now; it is owned and every client's listener hears it. */
    public static l_2 makePurchase(String productId, String token) {
        final l_2 purchase = setOwnedPurchase(productId, token, false);
        List<c_2> clients;
        synchronized (CLIENTS) {
            clients = new ArrayList<>(CLIENTS);
        }
        for (final c_2 client : clients) {
            if (client.listener != null) {
                client.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<l_2> purchases = new ArrayList<>();
                        purchases.add(purchase);
                        client.listener.onPurchasesUpdated(new h_2(0, ""), purchases);
                    }
                });
            }
        }
        return purchase;
    }

    /** Test hook: nothing is owned any more. */
    public static void clearPurchases() {
        synchronized (OWNED) {
            OWNED.clear();
        }
    }

    /** Test hook: whether the owned purchase with that token has been acknowledged. */
    public static boolean isAcknowledged(String token) {
        synchronized (OWNED) {
            for (l_2 purchase : OWNED) {
                if (token.equals(purchase.c.optString("purchaseToken"))) {
                    return purchase.c.optBoolean("acknowledged");
                }
            }
        }
        return false;
    }

    private static l_2 purchase(String productId, String token, boolean acknowledged) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", productId);
            json.put("purchaseToken", token);
            json.put("purchaseState", 1);
            json.put("acknowledged", acknowledged);
            return new l_2(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    List ownedPurchases() {
        synchronized (OWNED) {
            return new ArrayList<>(OWNED);
        }
    }

    private static boolean owned(String productId) {
        synchronized (OWNED) {
            for (l_2 purchase : OWNED) {
                if (productId.equals(purchase.c.optString("productId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** isReady. */
    public boolean F() {
        return z;
    }

    /** startConnection: connected at once. */
    public void e(final BillingClientStateListener stateListener) {
        // A client closed by b() connects again here, whereas Play Billing answers
        // SERVICE_DISCONNECTED to a closed client, which cannot be reused.
        z = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new h_2(0, ""));
            }
        });
    }

    /** endConnection. */
    public void b() {
        z = false;
        synchronized (CLIENTS) {
            CLIENTS.remove(this);
        }
    }

    /** acknowledgePurchase: an owned purchase with that token is acknowledged. */
    public void a(a_2 params, final AcknowledgePurchaseResponseListener ackListener) {
        // There is no readiness check here or in d(); Play Billing answers SERVICE_DISCONNECTED
        // when the client is not connected.
        int code = 8;
        synchronized (OWNED) {
            for (int index = 0; index < OWNED.size(); index++) {
                l_2 purchase = OWNED.get(index);
                if (purchase.c.optString("purchaseToken").equals(params.a)) {
                    OWNED.set(index, purchase(purchase.c.optString("productId"), params.a, true));
                    code = 0;
                }
            }
        }
        final h_2 result = new h_2(code, code == 0 ? "" : "Item not owned");
        handler.post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** queryProductDetailsAsync: details for each product asked, one one-time offer each. */
    public void d(TaggedWrapper params, final ProductDetailsResponseListener detailsListener) {
        final List details = new ArrayList();
        for (Object item : (List) params.target) {
            m_2 product = (m_2) item;
            if (product.a == null) {
                continue;
            }
            JSONObject json = new JSONObject();
            try {
                json.put("productId", product.a);
                json.put("type", product.b);
                json.put("packageName", context.getPackageName());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            List offers = new ArrayList();
            offers.add(new i("$2.99", 2990000L, "USD", "offer-" + product.a, null, 5990000L));
            details.add(new j_2(product.a, product.b, json, offers));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The unfetched list is always empty here; Play Billing puts there the products it
                // could not find instead of giving details for them.
                detailsListener.onProductDetailsResponse(new h_2(0, ""), new QueryProductDetailsResult(details, new ArrayList()));
            }
        });
    }

    /** launchBillingFlow: never takes a payment. */
    public h_2 c(Activity activity, f_2 params) {
        // The PurchasesUpdatedListener is never called from this flow, whereas Play Billing
        // reports the flow's outcome to it.
        e_2 first = (e_2) params.c.get(0);
        if (owned(first.a.c)) {
            return new h_2(7, "Item already owned");
        }
        return new h_2(3, "Billing unavailable: no payment can be made here");
    }

    /** executeAsync: runs the call on the main thread; it never times out. */
    public static Future g(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler, Executor executor) {
        // timeoutMillis, onTimeout and handler are ignored, and the task runs wherever the
        // executor puts it; Play Billing cancels an unfinished task after the timeout and runs
        // onTimeout.
        FutureTask task = new FutureTask(call);
        executor.execute(task);
        return task;
    }

    public Handler h() {
        return handler;
    }

    public Executor f() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /** The result when a call could not be run. */
    public h_2 k() {
        return new h_2(6, "Unable to run the call");
    }

    /** Logs a failed call (the stand-in keeps no log). */
    public void t(int kind, h_2 result, zzjs reason) {
    }
}
