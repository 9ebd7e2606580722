/*
 * Final subclass that only forwards its parent to the superclass constructor.
 */
package app.crypto;

import ads_mobile_sdk.iu0;
import ads_mobile_sdk.ku0;

public final class StringSourceWrapper extends iu0 {
    public StringSourceWrapper(ku0 parent) {
        super(parent);
    }
}
