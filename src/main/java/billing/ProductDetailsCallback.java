/*
 * Receives product-detail responses for a BillingManager, in one of two modes chosen by type; both
 * ignore responses that arrive after release. Type 0 follows showBillingDialog: it builds
 * purchase-flow parameters for the "adfree" entry and its chosen offer, launches the flow on the
 * manager's activity, and acts on the launch result. Type 1 only records offer data in
 * Preferences: the selected offer's a field, and a formatted original price when one applies.
 */
package billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.j_2;
import com.google.android.gms.internal.play_billing.zzbl;
import com.google.android.gms.internal.play_billing.zzca;

import app.shared.AdConfig;

import com.android.billingclient.api.QueryProductDetailsResult;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

import polaris.downloader.BrowserApp;

import kotlin.reflect.KProperty;

import app.res2.StringResources2;

import filetype.FileTypeSelector;

import preferences.Preferences;

import app.web.ToastUtils;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final int type;
    public final BillingManager manager;

    public ProductDetailsCallback(BillingManager billingManager, int type) {
        this.type = type;
        this.manager = billingManager;
    }

    @Override
    public final void onProductDetailsResponse(h_2 result, QueryProductDetailsResult productDetailsList) {
        switch (this.type) {
            case 0:
                BillingManager billingManager = this.manager;
                if (!billingManager.released) {
                    int responseCode = result.a;
                    j_2 productDetails = BillingManager.findAdFreePurchase(productDetailsList);
                    // A non-zero code or a missing "adfree" entry shows the error, but unlike the
                    // other failures it does not release, even with finishWhenIdle.
                    if (responseCode == 0 && productDetails != null) {
                        Dialog dialog = billingManager.dialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Activity activity = billingManager.activity;
                        boolean finishWhenIdle = billingManager.finishWhenIdle;
                        if (activity != null && !activity.isFinishing()) {
                            AdConfig builder = new AdConfig(10, false);
                            builder.primary = productDetails;
                            // The offer token starts as a().d and is overridden by the offer from
                            // selectOfferDetails when that offer's d is non-empty. The inner
                            // emptiness check therefore never throws.
                            if (productDetails.a() != null) {
                                productDetails.a().getClass();
                                String offerToken = productDetails.a().d;
                                if (offerToken != null) {
                                    builder.secondary = offerToken;
                                }
                            }
                            i selectedOffer = BillingManager.selectOfferDetails(productDetails);
                            if (selectedOffer != null) {
                                String offerToken2 = selectedOffer.d;
                                if (offerToken2 != null && !offerToken2.isEmpty()) {
                                    if (TextUtils.isEmpty(offerToken2)) {
                                        throw new IllegalArgumentException("offerToken can not be empty");
                                    }
                                    builder.secondary = offerToken2;
                                }
                            }
                            zzbl.zzc((j_2) builder.primary, "ProductDetails is required for constructing ProductDetailsParams.");
                            List list = Collections.singletonList(new e_2((j_2) builder.primary, (String) builder.secondary));
                            ArrayList arrayList = new ArrayList(list);
                            if (arrayList.isEmpty()) {
                                throw new IllegalArgumentException("Details of the products must be provided.");
                            }
                            int size = arrayList.size();
                            for (int index = 0; index < size; index++) {
                                if (((e_2) arrayList.get(index)) == null) {
                                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                                }
                            }
                            f_2 flowParams = new f_2();
                            // flowParams.a is true when the first product's b_4 JSON has a
                            // non-empty "packageName".
                            flowParams.a = !((e_2) arrayList.get(0)).a.b_4.optString("packageName").isEmpty();
                            // Both inputs are literal nulls, so oldPurchaseInfo is always 0 and
                            // the conflict check never throws.
                            int oldPurchaseInfo = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                            boolean externalIdEmpty = TextUtils.isEmpty(null);
                            if (oldPurchaseInfo != 0 && !externalIdEmpty) {
                                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                            }
                            flowParams.b = new FileTypeSelector(10);
                            flowParams.d = new ArrayList();
                            flowParams.c = zzca.zzj(arrayList);
                            // An empty Intent is supplied when the activity has none, before the
                            // activity is passed to c(...).
                            if (activity.getIntent() == null) {
                                activity.setIntent(new Intent());
                            }
                            h_2 launchResult = billingManager.billingClient.c(activity, flowParams);
                            (launchResult == null ? "null" : Integer.valueOf(launchResult.a)).toString();
                            // Code 7 starts a purchase refresh. Code 0 counts as success. Null or
                            // any other code shows the error and, with finishWhenIdle, releases.
                            if (launchResult == null || launchResult.a != 7) {
                                if (launchResult == null || launchResult.a != 0) {
                                    billingManager.showError();
                                    if (finishWhenIdle) {
                                        billingManager.release();
                                    }
                                } else if (finishWhenIdle) {
                                    // On success the views and activity are dropped but release()
                                    // is not called, so the client and listener stay alive for
                                    // onPurchasesUpdated, which releases once idle.
                                    billingManager.dialog = null;
                                    billingManager.contentLayout = null;
                                    billingManager.progressLayout = null;
                                    billingManager.descriptionView = null;
                                    billingManager.dismissButton = null;
                                    billingManager.activity = null;
                                }
                            } else {
                                // Item already owned: refresh the purchases
                                billingManager.queryRequested = true;
                                // The backoff is reset and any posted retry is cancelled so that
                                // queryPurchases' guard lets this refresh start now.
                                billingManager.queryRetries = 0;
                                billingManager.mainHandler.removeCallbacks(billingManager.queryRunnable);
                                billingManager.queryRetryScheduled = false;
                                billingManager.queryPurchases();
                                BrowserApp app = BrowserApp.instance;
                                ToastUtils.makeText(StringResources2.user_buyed, app, 0).show();
                            }
                        } else {
                            billingManager.showError();
                            if (finishWhenIdle) {
                                billingManager.release();
                            }
                        }
                    } else {
                        billingManager.showError();
                    }
                }
                break;
            default:
                BillingManager billingManager2 = this.manager;
                // Non-zero codes are ignored silently; nothing is stored and no error is shown.
                if (!billingManager2.released && result.a == 0) {
                    j_2 product = BillingManager.findAdFreePurchase(productDetailsList);
                    i selectedOffer2 = BillingManager.selectOfferDetails(product);
                    if (selectedOffer2 != null) {
                        Preferences preferenceManager = BrowserApp.appComponent.preferences;
                        String offerToken3 = selectedOffer2.a;
                        Intrinsics.checkNotNullParameter(offerToken3, "<set-?>");
                        KProperty key = Preferences.delegatedProperties[69];
                        preferenceManager.offerTokenPref.setValue(preferenceManager, key, offerToken3);
                        Preferences preferenceManager2 = BrowserApp.appComponent.preferences;
                        String originalPriceText = "";
                        try {
                            Long originalPrice = selectedOffer2.g;
                            // The original price is formatted only when g is positive and greater
                            // than b; otherwise an empty string is stored.
                            if (originalPrice != null && originalPrice.longValue() > 0 && originalPrice.longValue() > selectedOffer2.b) {
                                NumberFormat formatter = NumberFormat.getCurrencyInstance();
                                Currency currency = Currency.getInstance(selectedOffer2.c);
                                formatter.setCurrency(currency);
                                int digits = currency.getDefaultFractionDigits();
                                // getDefaultFractionDigits returns -1 for currencies without a
                                // default; the formatter's own digit settings are then kept.
                                if (digits >= 0) {
                                    formatter.setMinimumFractionDigits(digits);
                                    formatter.setMaximumFractionDigits(digits);
                                }
                                // BigDecimal.valueOf(g, 6) reads g as millionths of a unit. For
                                // example, g = 4990000 in USD (2 digits) becomes 4.99 and is
                                // formatted as "$4.99" in a US locale.
                                originalPriceText = formatter.format(BigDecimal.valueOf(originalPrice.longValue(), 6));
                            }
                        } catch (RuntimeException e) {
                            Log.e("BillingManager", "Unable to format original purchase price", e);
                        }
                        preferenceManager2.getClass();
                        Intrinsics.checkNotNullParameter(originalPriceText, "<set-?>");
                        KProperty key2 = Preferences.delegatedProperties[70];
                        preferenceManager2.originalPricePref.setValue(preferenceManager2, key2, originalPriceText);
                    }
                }
                break;
        }
    }

}
