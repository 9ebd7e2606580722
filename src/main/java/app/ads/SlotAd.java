/*
 * Serves two kinds of native ad slot, chosen by type. Type 0 builds a native request through the
 * Google mobile ads SDK and keeps the loaded native ad in ad. Any other type takes a ProphetAdItem
 * from a per-placement stored list. Both paths keep cb in loadCallback and schedule the inherited
 * timeout. The type-0 path returns before the result arrives and relies on its listener or on
 * onTimeout, while the stored-list path finishes inside load and cancels the timeout itself.
 * getAdView inflates conf's layout and fills it from whichever object is held, and getTitle,
 * getImageUrl and getIconUrl read the same object.
 */
package app.ads;

import ads_mobile_sdk.a3_2;
import ads_mobile_sdk.ae1;
import ads_mobile_sdk.av0;
import ads_mobile_sdk.av2;
import ads_mobile_sdk.bu1;
import ads_mobile_sdk.cc1;
import ads_mobile_sdk.dw;
import ads_mobile_sdk.ev0;
import ads_mobile_sdk.hv0;
import ads_mobile_sdk.n90;
import ads_mobile_sdk.nj0;
import ads_mobile_sdk.np;
import ads_mobile_sdk.ob1;
import ads_mobile_sdk.on2;
import ads_mobile_sdk.ov;
import ads_mobile_sdk.rf1;
import ads_mobile_sdk.ru0;
import ads_mobile_sdk.sb0;
import ads_mobile_sdk.xu0;
import ads_mobile_sdk.ym;

import app.browser.tasks.ActionClickListener;
import app.misc.DelegatingHandler;

import adconfig.MediaAspectRatio;

import adrequest.AdChoicesPosition;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.crypto.b1_2;
import app.crypto.g7_2;
import app.crypto.v3_2;

import com.android.billingclient.api.v_2;
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import model.ProphetAdItem;
import polaris.ad.prophet.ProphetManager;
import polaris.downloader.browser.activity.BrowserActivity;
import preferences.Preferences;
import polaris.storage.StorageManager;

import nativeads.AdFormat;
import nativeads.NativeAdImpl;
import nativeads.Orientation;
import nativeads.UserAgentCoroutine;

import y6.p_2;

public class SlotAd extends AdSlot {
    /**
     * Holds a bu1 for type 0 and a ProphetAdItem for any other type. Every accessor casts
     * according to type, so the two must never be mixed.
     */
    public Object ad;
    /**
     * 0 selects the SDK native path and any other value selects the stored-list path. Every switch
     * in this class branches on it.
     */
    public final int type;

    public SlotAd(int type, String adUnitId, String placement) {
        super(adUnitId, placement);
        this.type = type;
    }

    @Override
    public final void destroy() {
        // Only type 0 releases anything here; for other types the ProphetAdItem stays in ad.
        switch (type) {
            case 0:
                ov nativeAd = (bu1) ad;
                if (nativeAd != null) {
                    ((cc1) nativeAd.a).destroy();
                }
                // Clearing ad makes a second destroy skip the release step, and getImageUrl and
                // getIconUrl return null afterwards.
                ad = null;
                break;
            default:
                break;
        }
    }

    /**
     * @return the ad source key
     */
    @Override
    public String getAdKey() {
        switch (type) {
            case 0:
                return "adm";
            default:
                return "pp";
        }
    }

    /**
     * priority
     *
     * @return the bigger is the better
     */
    @Override
    public int getPriority() {
        switch (type) {
            case 0:
                // Type 0 outranks the stored-list source, 2 against 1.
                return 2;
            default:
                return 1;
        }
    }

    private final void reset() {}

    /**
     * @param context  Context
     * @param cb       CallBack
     */
    @Override
    public final void load(Context context, v_2 cb) {
        switch (type) {
            case 0:
                System.currentTimeMillis();
                // The callback is stored before the request is sent, so the listener and onTimeout
                // can reach it.
                this.loadCallback = cb;
                List nativeAdTypes = Collections.singletonList(AdFormat.NATIVE);
                LinkedHashSet linkedSet = new LinkedHashSet<>();
                LinkedHashMap linkedMap = new LinkedHashMap<>();
                Bundle extras = new Bundle();
                HashSet hashSet = new HashSet<>();
                HashSet otherHashSet = new HashSet<>();
                LinkedHashMap otherLinkedMap = new LinkedHashMap<>();
                kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                Orientation defaultOption = Orientation.UNKNOWN;
                AdChoicesPosition adChoicesPlacement = AdChoicesPosition.TOP_RIGHT;
                List typeList = kotlin.collections.CollectionsKt.toList(nativeAdTypes);
                // Most request arguments are empty collections, null or false. The ones set here
                // are the unit id, a type list containing only NATIVE, UNKNOWN orientation and the
                // TOP_RIGHT ad-choices position.
                NativeAdImpl adRequest = new NativeAdImpl(adUnitId, linkedSet, null, linkedMap, extras, hashSet, otherHashSet,
                        otherLinkedMap, null, typeList, emptyList, false, defaultOption, adChoicesPlacement,
                        null, null, false, false, null, emptyList, false, false);
                // The outcome goes to this handler, built around this slot, for both a validation
                // error and an SDK result.
                DelegatingHandler loadListener = new DelegatingHandler(18, this);
                List requestedTypes = adRequest.assets;
                List customFormatIds = adRequest.images;
                ae1 invalidRequest = ae1.INVALID_REQUEST;
                Object validation;
                // The checks run in order and the first one that fails wins: an empty type list,
                // CUSTOM_NATIVE without custom format ids, BANNER as the only type, then BANNER
                // without an aspect ratio. For example, a list holding only BANNER stops at the
                // third check and never reaches the aspect-ratio test.
                if (requestedTypes.isEmpty()) {
                    validation = new ev0("Native ad types cannot be empty.", invalidRequest);
                } else if (requestedTypes.contains(AdFormat.CUSTOM_NATIVE) && customFormatIds.isEmpty()) {
                    validation = new ev0("When requesting custom native ads, you must set at least one custom format ID.",
                            invalidRequest);
                } else if (requestedTypes.contains(AdFormat.BANNER) && requestedTypes.size() == 1) {
                    validation = new ev0("A native ad request for banner ads only is not allowed. Suggested action: Use BannerAd to request banner ads.",
                            invalidRequest);
                } else {
                    boolean wantsBanner = requestedTypes.contains(AdFormat.BANNER);
                    MediaAspectRatio adSize = adRequest.mediaAspectRatio;
                    if (wantsBanner && adSize == null) {
                        validation = new ev0("When requesting a banner ad, you must set at least one AdSize. Suggested action: Call NativeRequest.setAdSizes() with at least one ad size.",
                                invalidRequest);
                    } else {
                        // These two mismatches only log a warning through xu0.c; validation still
                        // succeeds with hv0.
                        if (!customFormatIds.isEmpty() && !requestedTypes.contains(AdFormat.CUSTOM_NATIVE)) {
                            xu0.c("Custom native ad format IDs were provided, but custom native ads were not requested.",
                                    null);
                        }
                        if (adSize != null && !requestedTypes.contains(AdFormat.BANNER)) {
                            xu0.c("AdSize was provided, but banner ads were not requested. Suggested action: Update NativeRequest.nativeAdTypes to add NativeAdType.BANNER.",
                                    null);
                        }
                        validation = new hv0(kotlin.Unit.INSTANCE);
                    }
                }
                // A failed check is turned into a p_2 carrying INVALID_REQUEST and handed straight
                // to the listener. No SDK request is made, but the timeout below is still
                // scheduled.
                if (validation instanceof av0) {
                    loadListener.handleResult(new p_2(y6.o_2.INVALID_REQUEST, v3_2.r((av0) validation), null));
                } else {
                    // Builds the loader from the SDK's component graph. The request, the NATIVE
                    // format, the false flags and a count of 1 are wrapped as ob1 factories or nj0
                    // providers and fed through the n90, np, dw and ym modules. The resulting on2
                    // is run on the rf1 dispatcher inside a UserAgentCoroutine together with
                    // loadListener, so load returns before any result arrives.
                    rf1 dispatcher = (rf1) ((sb0) ru0.a()).T2.get();
                    sb0 component = (sb0) ru0.a();
                    av2 format = av2.NATIVE;
                    Boolean falseFlag = Boolean.FALSE;
                    Integer count = 1;
                    // adRequest is wrapped twice: once directly for the loader module and once
                    // through n90 for the config module.
                    ob1 requestFactory = ob1.a(adRequest);
                    ob1 emptyFactory = b1_2.a;
                    a3_2 emptyTriple = new a3_2(emptyFactory, emptyFactory, emptyFactory);
                    nj0 tripleProvider = new nj0(emptyTriple);
                    sb0 parent = component.c;
                    ads_mobile_sdk.b_2 wrapped = new ads_mobile_sdk.b_2(parent.v0, 28);
                    nj0 wrappedProvider = new nj0(wrapped);
                    ob1 formatFactory = ob1.a(format);
                    ob1 flagFactory = ob1.a(falseFlag);
                    ob1 otherRequestFactory = ob1.a(adRequest);
                    n90 requestModule = new n90(otherRequestFactory);
                    ob1 otherFlagFactory = ob1.a(falseFlag);
                    np configModule = new np(parent.g1, formatFactory, requestModule, wrappedProvider, otherFlagFactory,
                            parent.h);
                    nj0 configProvider = new nj0(configModule);
                    ob1 countFactory = ob1.a(count);
                    nj0 defaultsProvider = new nj0(g7_2.t);
                    dw delayModule = new dw(parent.u, defaultsProvider, 1);
                    nj0 delayProvider = new nj0(delayModule);
                    ym loaderModule = new ym(parent.a3, parent.u, requestFactory, tripleProvider, parent.t, parent.G,
                            wrappedProvider, formatFactory, parent.d, flagFactory, configProvider, parent.e3,
                            countFactory, delayProvider);
                    on2 adLoader = (on2) new nj0(loaderModule).get();
                    dispatcher.a((kotlin.jvm.functions.Function1) new UserAgentCoroutine(adLoader, loadListener, null, 0));
                }
                // The timeout covers both branches; if the listener is never called back,
                // onTimeout calls f.
                scheduleTimeout();
                break;
            default:
                System.currentTimeMillis();
                // The stored-list path also stores the callback and schedules a timeout, even
                // though it completes before load returns.
                this.loadCallback = cb;
                Objects.toString(cb);
                scheduleTimeout();
                long time = System.currentTimeMillis();
                StorageManager.getInstance();
                List<ProphetAdItem> list;
                // The stored list is refreshed from ProphetManager at most once per 24 hours
                // (86,400,000 ms) for each placement. A missing timestamp reads as 0, so the first
                // load always refreshes.
                if (time - Preferences.getInstance().preferences.getLong(placement + "SlotAdRefresh", 0L) > 24 * 3600 * 1000) {
                    // A refresh copies ProphetManager's current list into storage for this
                    // placement and stamps the time under placement + "SlotAdRefresh"; placement
                    // "home", for example, uses the key "homeSlotAdRefresh". Inside the window,
                    // the stored copy is read instead, and getAdView shrinks that copy as items
                    // are shown.
                    list = ProphetManager.getInstance().ads;
                    StorageManager.getInstance().saveAds(placement, list);
                    StorageManager.getInstance();
                    Preferences.getInstance().putLong(System.currentTimeMillis(), placement + "SlotAdRefresh");
                } else {
                    list = StorageManager.getInstance().loadAds(placement);
                }
                // Only the first item is used. Its icon and image URLs are preloaded before e is
                // called, and a null or empty list calls f instead.
                if (list != null && !list.isEmpty()) {
                    ad = list.get(0);
                    ProphetAdItem.preload(((ProphetAdItem) ad).getIconUrl());
                    ProphetAdItem.preload(((ProphetAdItem) ad).getImageUrl());
                    lastLoadTime = System.currentTimeMillis();
                    if (loadCallback != null) loadCallback.e(this);
                } else {
                    if (loadCallback != null) loadCallback.f();
                }
                // This path has already reported its outcome inside load, so the timeout scheduled
                // above is cancelled right away in both cases.
                cancelTimeout();
                break;
        }
    }

    @Override
    public final void onTimeout() {
        // Both types respond to a timeout the same way, by calling f if a callback is set.
        switch (type) {
            case 0:
                if (loadCallback != null) loadCallback.f();
                break;
            default:
                if (loadCallback != null) loadCallback.f();
                break;
        }
    }

    @Override
    public String getImageUrl() {
        switch (type) {
            case 0:
                // Returns null for type 0 when nothing is loaded or the e field is null; other
                // types use AdSlot's value.
                if (ad != null && ((bu1) ad).e != null) {
                    return ((Uri) ((bu1) ad).e.c).toString();
                }
                return null;
            default:
                return super.getImageUrl();
        }
    }

    @Override
    public String getIconUrl() {
        switch (type) {
            case 0:
                // The same rule as getImageUrl applies, reading the m field instead.
                if (ad != null && ((bu1) ad).m != null) {
                    return ((Uri) ((bu1) ad).m.c).toString();
                }
                return null;
            default:
                return super.getIconUrl();
        }
    }

    @Override
    public String getTitle() {
        switch (type) {
            case 0:
                // Type 0 casts ad without a null check; other types use AdSlot's title.
                return ((bu1) ad).d != null ? ((bu1) ad).d.toString() : null;
            default:
                return super.getTitle();
        }
    }

    @Override
    public final View getAdView(BrowserActivity context, kf.AdLayoutConfig conf) {
        switch (type) {
            case 0:
                NativeAdView adView = null;
                // With no ad, or if inflating conf.layoutId throws, the method returns null rather
                // than a view.
                if (ad == null) return null;
                View view;
                try {
                    view = LayoutInflater.from(context).inflate(conf.layoutId, null);
                } catch (Exception e) {
                    return null;
                }

                // The inflated layout is wrapped in a NativeAdView, and each asset view has to be
                // registered on that wrapper.
                adView = new NativeAdView(context);
                if (view != null) {
                    MediaView mediaView = null;
                    ImageView img = null;
                    ImageView iconImg;

                    // icon
                    iconImg = view.findViewById(conf.iconId);

                    TextView headView = view.findViewById(conf.titleId);
                    if (headView != null)
                        headView.setText(getTitle());

                    // Body and call-to-action views are optional in the layout.
                    TextView bodyView = view.findViewById(conf.bodyId);
                    if (bodyView != null)
                        bodyView.setText(((bu1) ad).f != null ? ((bu1) ad).f.toString() : null);

                    TextView ctaView = view.findViewById(conf.actionTextId);
                    if (ctaView != null)
                        ctaView.setText(((bu1) ad).g != null ? ((bu1) ad).g.toString() : null);

                    // conf.imageId may point at either a MediaView or a plain ImageView. If it is
                    // neither, conf.mediaViewId supplies the MediaView unless it is -1.
                    View mediaContent = view.findViewById(conf.imageId);
                    if (mediaContent instanceof MediaView) {
                        mediaView = (MediaView) mediaContent;
                    } else if (mediaContent instanceof ImageView) {
                        img = (ImageView) mediaContent;
                    }

                    if (mediaView == null && conf.mediaViewId != -1)
                        mediaView = view.findViewById(conf.mediaViewId);
                    // AdjustImageBoundsListener watches the child views the MediaView adds.
                    if (mediaView != null)
                        mediaView.setOnHierarchyChangeListener(new AdjustImageBoundsListener());

                    // Register the view used for each asset.
                    adView.setCallToActionView(ctaView);
                    adView.setHeadlineView(headView);
                    adView.setBodyView(bodyView);

                    // Both branches show the MediaView and hide the ImageView, so whether an e
                    // asset is present does not change visibility here.
                    if (((bu1) ad).e == null) {
                        if (mediaView != null)
                            mediaView.setVisibility(View.VISIBLE);
                        if (img != null)
                            img.setVisibility(View.GONE);
                    } else {
                        if (mediaView != null)
                            mediaView.setVisibility(View.VISIBLE);
                        if (img != null) {
                            img.setVisibility(View.GONE);
                        }
                    }

                    if (iconImg != null) {
                        adView.setIconView(iconImg);
                        // With no m asset the icon view is hidden; otherwise its drawable is taken
                        // directly from the m field's b value.
                        if (((bu1) ad).m == null) {
                            adView.getIconView().setVisibility(View.GONE);
                        } else {
                            ((ImageView) adView.getIconView()).setImageDrawable((Drawable) ((bu1) ad).m.b);
                            adView.getIconView().setVisibility(View.VISIBLE);
                        }
                    }

                    View aboveView = view;
                    // showCount rises each time a type-0 view is built here.
                    showCount++;
                    FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // Margins on the inflated root, if it has layout params, move onto the
                    // wrapper, and the inner margins are zeroed so the spacing is not applied
                    // twice.
                    ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) aboveView.getLayoutParams();
                    if (mp != null) {
                        frameLayout.setMargins(mp.leftMargin, mp.topMargin, mp.rightMargin, mp.bottomMargin);
                        adView.setLayoutParams(frameLayout);
                        mp.setMargins(0, 0, 0, 0);
                    }
                    adView.addView(aboveView);
                    // Called last, once every asset view is registered and the layout has been
                    // added to adView.
                    adView.b((bu1) ad, mediaView);
                    adView.addOnAttachStateChangeListener(new com.google.android.material.search.a_2(2, this));
                    return adView;
                }
                return null;
            default:
                // The stored-list path assumes the layout has titleId and bodyId views, because
                // title and desc are used without null checks. The action text falls back to "GO"
                // when the item's text is empty.
                View rowView = LayoutInflater.from(context).inflate(conf.layoutId, null);
                TextView adc = rowView.findViewById(conf.actionTextId);
                if (adc != null) {
                    if (!TextUtils.isEmpty(((ProphetAdItem) ad).getActionText())) {
                        adc.setText(((ProphetAdItem) ad).getActionText());
                    } else {
                        adc.setText("GO");
                    }
                }
                // A click anywhere on the row is handled by ActionClickListener with this slot and
                // the activity.
                rowView.setOnClickListener(new ActionClickListener(2, this, context, false));
                TextView title = rowView.findViewById(conf.titleId);
                title.setText(((ProphetAdItem) ad).getTitle());
                TextView desc = rowView.findViewById(conf.bodyId);
                desc.setText(((ProphetAdItem) ad).getDescription());
                View icon = rowView.findViewById(conf.iconId);
                View image = rowView.findViewById(conf.imageId);

                // When the icon and image share one positive id, only the icon URL is loaded into
                // that view; iconId = imageId = 5, for example, loads just the icon. Otherwise
                // each view that exists gets its own URL.
                if (conf.iconId > 0 && conf.iconId == conf.imageId) {
                    if (icon != null) {
                        ProphetAdItem.loadImage(((ImageView) icon), ((ProphetAdItem) ad).getIconUrl());
                    }
                } else {
                    if (image != null) {
                        ProphetAdItem.loadImage(((ImageView) image), ((ProphetAdItem) ad).getImageUrl());
                    }
                    if (icon != null) {
                        ProphetAdItem.loadImage(((ImageView) icon), ((ProphetAdItem) ad).getIconUrl());
                    }
                }
                // The shown item is removed from the stored list by id and the list is saved back,
                // so the next load inside the 24-hour window picks the following item. Breaking
                // right after remove keeps the for-each loop from advancing over the modified
                // list.
                StorageManager storageHelper = StorageManager.getInstance();
                List<ProphetAdItem> ads = storageHelper.loadAds(placement);
                for (ProphetAdItem appLinkData : ads) {
                    if (((ProphetAdItem) ad).getId().equals(appLinkData.getId())) {
                        ads.remove(appLinkData);
                        storageHelper.saveAds(placement, ads);
                        break;
                    }
                }
                return rowView;
        }
    }
}
