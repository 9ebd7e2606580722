package app.ads;

/**
 * Secondary AdMob native slot; kind selects the ad source key.
 */
public final class SecondarySlotAd extends SlotAd {
    public final int kind;

    /**
     * Always uses type 0, so loading, rendering and destroy follow the native SDK path.
     */
    public SecondarySlotAd(int kind, String adUnitId, String placement) {
        super(0, adUnitId, placement);
        this.kind = kind;
    }

    @Override
    public final int getPriority() {
        // Both kinds return 2, the same as a plain type 0 slot.
        return kind == 0 ? 2 : 2;
    }

    @Override
    public final String getAdKey() {
        // Kind 0 reports "adm_h"; every other kind reports "adm_m".
        return kind == 0 ? "adm_h" : "adm_m";
    }
}
