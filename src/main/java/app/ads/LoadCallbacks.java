package app.ads;

public final class LoadCallbacks implements y6.b_2 {
    public final a6.e_2 holder;

    public LoadCallbacks(a6.e_2 holder) {
        this.holder = holder;
    }

    /**
     * Reports an interstitial event for the entry held in holder.b to the slot manager.
     */
    @Override
    public final void a() {
        a6.e_2 holder = this.holder;
        ((InterstitialAdEntry) holder.b).getAdKey();
        AdSlotManager.onInterstitialEvent((InterstitialAdEntry) holder.b);
    }

    /**
     * Clears the entry's ad so the same interstitial is not reused.
     */
    @Override
    public final void b() {
        ((InterstitialAdEntry) holder.b).ad = null;
    }

    @Override
    public final void c() {
        ((InterstitialAdEntry) holder.b).getAdKey();
    }

    @Override
    public final void d() {
        ((InterstitialAdEntry) holder.b).ad = null;
    }
}
