/*
 * Holds one parsed ad source, and toString gives it back in the config's type:unit:ttl form.
 */
package model;

/**
 * One ad source of a placement, read from the placement's remote config entry "type:unit[:ttl]":
 * the ad type, its ad unit id and how many seconds a loaded ad stays fresh.
 */
public final class SlotConfig {
    public String adType;
    public String adUnitId;
    public long loadTtl;

    @Override
    public final String toString() {
        // The ttl is always written: type "banner", unit "u1" and ttl 0 give "banner:u1:0".
        return adType + ":" + adUnitId + ":" + loadTtl;
    }
}
