/*
 * Holds one bu1 value in a final field set at construction.
 */
package nativeads;

import ads_mobile_sdk.bu1;

public final class AdDataWrapper {
    public final bu1 adData;

    public AdDataWrapper(bu1 adData) {
        this.adData = adData;
    }
}
