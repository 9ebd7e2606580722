/*
 * Supplies the InternalNativeAd behind an implementing object.
 */
package nativeads;

import com.google.android.libraries.ads.mobile.sdk.internal.nativead.InternalNativeAd;

public interface NativeAdProvider {
    public InternalNativeAd getInternalNativeAd();
}
