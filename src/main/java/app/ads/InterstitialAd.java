/*
 * Loads and shows one of two full-screen ad formats, chosen by variant: variant 0 requests an
 * interstitial through the ads SDK, and any other variant requests a rewarded ad. load stores the
 * caller's callback, builds an AdRequest, wires the SDK provider graph to get a loader, submits it
 * as a UserAgentCoroutine and starts the inherited timeout. If nothing reports back first,
 * onTimeout signals failure through loadCallback.f(). show reads the ad field, which
 * OwnerAdEventListener clears to null. For rewarded ads, show first attaches the RewardListener
 * that load created.
 */
package app.ads;

import ads_mobile_sdk.a3_2;
import ads_mobile_sdk.ab0;
import ads_mobile_sdk.ah0;
import ads_mobile_sdk.ai1;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.dp;
import ads_mobile_sdk.dw;
import ads_mobile_sdk.fq2;
import ads_mobile_sdk.gq2;
import ads_mobile_sdk.jh1;
import ads_mobile_sdk.jp2;
import ads_mobile_sdk.n90;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.np;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.ph0;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.ru0;
import ads_mobile_sdk.sb0;

import app.browser.tasks.TaggedWrapper;
import app.callbacks.TaggedCallback;
import app.reward.RewardListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.crypto.b1_2;
import app.crypto.g7_2;
import app.crypto.o1_2;

import com.android.billingclient.api.v_2;

import adrequest.AdRequest;

import nativeads.UserAgentCoroutine;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class InterstitialAd extends AdSlot {

    /**
     * Selects the branch in getAdKey, load and show by testing 0 against any other value, while
     * the constructor tests for 1 instead.
     */
    public final int variant;

    /**
     * Holds the loaded ad; show casts it to the SDK type for the variant and skips the display
     * call while it is null.
     */
    public Object ad;
    /**
     * Holds the variant-0 ad unit id as a String; for any variant other than 0, load replaces it
     * with a RewardListener, so each branch casts it to the type that branch expects.
     */
    public Object rewardListener;

    public InterstitialAd(int variant, String adUnitId, String placement) {
        super(adUnitId, placement);
        this.variant = variant;
        // Variant 1 skips both assignments, so rewardListener stays null until load runs and the
        // 15000 ms timeout from AdSlot is kept.
        switch (variant) {
            case 1:
                break;
            default:
                // Variant 0 keeps its ad unit id in this field and waits longer before timing out.
                rewardListener = adUnitId;
                timeoutMillis = 20_000L;
                break;
        }
    }

    @Override
    public final int getPriority() {
        // Both branches return 2, so the priority does not depend on variant.
        switch (this.variant) {
            case 0:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public String getAdKey() {
        // Variant 0 returns the interstitial key and all others return the rewarded key;
        // VariantInterstitialAd overrides this method to split variant 0 into two keys.
        switch (this.variant) {
            case 0:
                return "ab_interstitial";
            default:
                return "adm_reward";
        }
    }

    @Override
    public final void load(Context context, v_2 callback) {
        switch (this.variant) {
            case 0: {
                System.currentTimeMillis();
                // Stored before the request is submitted, so that onTimeout has a callback to call
                // f() on if the timer fires.
                loadCallback = callback;
                // Taken from the constructor's copy in rewardListener; for this variant it is the
                // same string as the adUnitId field.
                String adUnitId = (String) this.rewardListener;
                // The request carries only the ad unit id; every collection and the Bundle start
                // empty, and the remaining two arguments are null.
                AdRequest request = new AdRequest(
                    adUnitId, 
                    new LinkedHashSet<>(), 
                    null, 
                    new LinkedHashMap<>(), 
                    new Bundle(), 
                    new HashSet<>(), 
                    new HashSet<>(), 
                    new LinkedHashMap<>(), 
                    null
                );
                TaggedWrapper wrapper = new TaggedWrapper(18, this);
                // The dispatcher and the component graph both come from the value returned by
                // ru0.a(), cast to sb0; its nested component c supplies every dependency below.
                rf1 provider = (rf1) ((sb0) ru0.a()).T2.get();
                sb0 appComponent = (sb0) ru0.a();
                av2 adType = av2.INTERSTITIAL;
                Boolean falseValue = Boolean.FALSE;
                // The request is wrapped twice in this branch: requestState goes straight to the
                // loader module, and requestCopyState reaches the load module through n90.
                ob1 requestState = ob1.a(request);
                ob1 emptyValue = b1_2.a;
                a3_2 a3Holder = new a3_2(emptyValue, emptyValue, emptyValue);
                nj0 emptyProvider = new nj0(a3Holder);
                sb0 component = appComponent.c;
                o1_2 baseDependency = component.v0;
                ads_mobile_sdk.b_2 baseModule = new ads_mobile_sdk.b_2(baseDependency, 28);
                nj0 baseProvider = new nj0(baseModule);
                ob1 adState = ob1.a(adType);
                ob1 flagState = ob1.a(falseValue);
                ob1 requestCopyState = ob1.a(request);
                n90 requestModule = new n90(requestCopyState);
                ob1 secondFlagState = ob1.a(falseValue);
                ah0 loadDependency = component.g1;
                o1_2 extraDependency = component.h;
                np loadModule = new np(loadDependency, adState, requestModule, baseProvider, secondFlagState, extraDependency);
                nj0 loadProvider = new nj0(loadModule);
                b.d_2 staticModule = g7_2.t;
                nj0 staticProvider = new nj0(staticModule);
                ah0 coreDependency = component.u;
                dw combinedModule = new dw(coreDependency, staticProvider, 1);
                nj0 combinedProvider = new nj0(combinedModule);
                o1_2 loaderDependency = component.a3;
                o1_2 timingDependency = component.t;
                o1_2 gateDependency = component.G;
                o1_2 dispatchDependency = component.d;
                ab0 interstitialConfig = component.d3;
                // Passing interstitialConfig d3 and requestState here sets this loader apart from
                // the rewarded branch, which passes f3 and its own request state in a different
                // argument order.
                gq2 loaderModule = new gq2(loaderDependency, coreDependency, requestState, emptyProvider, timingDependency, gateDependency, baseProvider, adState, dispatchDependency, flagState, loadProvider, interstitialConfig, combinedProvider);
                jp2 interstitialLoader = (jp2) new nj0(loaderModule).get();
                // The loader is submitted through rf1.a together with the tagged wrapper; the
                // trailing argument is 3 here and 1 in the rewarded branch.
                provider.a(new UserAgentCoroutine(interstitialLoader, wrapper, null,3));
                // The timer is posted only after submission, so an exception while building the
                // graph propagates before any timeout exists.
                scheduleTimeout();
                break;
            }
            default: {
                System.currentTimeMillis();
                loadCallback = callback;
                // rewardListener cannot supply the id here, because it is null for variant 1
                // before the first load and a RewardListener after any load.
                String adUnitId = this.adUnitId;
                AdRequest request = new AdRequest(
                    adUnitId, 
                    new LinkedHashSet<>(), 
                    null, 
                    new LinkedHashMap<>(), 
                    new Bundle(), 
                    new HashSet<>(), 
                    new HashSet<>(), 
                    new LinkedHashMap<>(), 
                    null
                );
                // A TaggedCallback tagged 17 takes the place of the TaggedWrapper used in the
                // interstitial branch.
                TaggedCallback callbackWrapper = new TaggedCallback(17, this);
                rf1 provider = (rf1) ((sb0) ru0.a()).T2.get();
                sb0 appComponent = (sb0) ru0.a();
                av2 adType = av2.REWARDED;
                Boolean falseValue = Boolean.FALSE;
                ob1 emptyValue = b1_2.a;
                a3_2 a3Holder = new a3_2(emptyValue, emptyValue, emptyValue);
                nj0 emptyProvider = new nj0(a3Holder);
                sb0 component = appComponent.c;
                o1_2 baseDependency = component.v0;
                ads_mobile_sdk.b_2 baseModule = new ads_mobile_sdk.b_2(baseDependency, 28);
                nj0 baseProvider = new nj0(baseModule);
                ob1 adState = ob1.a(adType);
                ob1 flagState = ob1.a(falseValue);
                ob1 requestCopyState = ob1.a(request);
                n90 requestModule = new n90(requestCopyState);
                ob1 secondFlagState = ob1.a(falseValue);
                ah0 loadDependency = component.g1;
                o1_2 extraDependency = component.h;
                np loadModule = new np(loadDependency, adState, requestModule, baseProvider, secondFlagState, extraDependency);
                nj0 loadProvider = new nj0(loadModule);
                ob1 rewardRequestState = ob1.a(request);
                b.d_2 staticModule = g7_2.t;
                nj0 staticProvider = new nj0(staticModule);
                ah0 coreDependency = component.u;
                dw combinedModule = new dw(coreDependency, staticProvider, 1);
                nj0 combinedProvider = new nj0(combinedModule);
                o1_2 loaderDependency = component.a3;
                o1_2 timingDependency = component.t;
                o1_2 gateDependency = component.G;
                o1_2 dispatchDependency = component.d;
                ab0 rewardedConfig = component.f3;
                // This gq2 constructor takes no leading requestState; the request arrives as
                // rewardRequestState next to the rewarded config f3, followed by a trailing 0.
                gq2 loaderModule = new gq2(loaderDependency, coreDependency, emptyProvider, timingDependency, gateDependency, baseProvider, adState, dispatchDependency, flagState, loadProvider, rewardRequestState, rewardedConfig, combinedProvider, 0);
                fq2 rewardAd = (fq2) new nj0(loaderModule).get();
                provider.a(new UserAgentCoroutine(rewardAd, callbackWrapper, null, 1));
                // Each load replaces any earlier listener. It is created after submission, so an
                // exception while building keeps the previous listener.
                this.rewardListener = new RewardListener(21, this);
                scheduleTimeout();
                break;
            }
        }
    }

    @Override
    public final void onTimeout() {
        // Both branches behave the same: they report failure through loadCallback.f() when a
        // callback is stored and do nothing otherwise.
        switch (this.variant) {
            case 0:
                if (loadCallback != null) {
                    loadCallback.f();
                }
                break;
            default:
                if (loadCallback != null) {
                    loadCallback.f();
                }
                break;
        }
    }

    @Override
    public final void show(Activity activity, String tag) {
        switch (this.variant) {
            case 0:
                // The count rises before the null check, so for variant 0 a show call with no
                // loaded ad still increments showCount.
                showCount++;
                e7.a_2 ad = (e7.a_2) this.ad;
                if (ad != null) {
                    ((ai1) ad).b_4.a(activity);
                }
                break;
            default:
                g7.b_2 rewardedAd = (g7.b_2) this.ad;
                if (rewardedAd != null) {
                    // Unlike the variant-0 branch, the count rises only when an ad is present.
                    showCount++;
                    RewardListener listener = (RewardListener) this.rewardListener;
                    dp rewardedImpl = (dp) rewardedAd;
                    jh1 adHolder = rewardedImpl.b_4;
                    ph0 state = adHolder.j();
                    // The listener is set under the state object's lock and before
                    // adHolder.a(activity), so it is already attached when the ad is shown.
                    synchronized (state) {
                        state.n = listener;
                    }
                    adHolder.a(activity);
                }
                break;
        }
    }
}
