/*
 * Holds one tl value in a final field set at construction.
 */
package nativeads;

import ads_mobile_sdk.tl;

public final class ResponseWrapper {
    public final tl response;

    public ResponseWrapper(tl response) {
        this.response = response;
    }
}
