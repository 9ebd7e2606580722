/*
 * Final subclass that only passes the supplied map to its superclass constructor.
 */
package app.crypto;

import ads_mobile_sdk.ov;

import java.util.Map;

public final class MapBackedData extends ov {
    public MapBackedData(Map map) {
        super(map);
    }
}
