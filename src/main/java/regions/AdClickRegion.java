/*
 * Keeps the ad and its corner list by reference without copying, so later changes to the list show
 * through polygon.
 */
package regions;

import java.util.List;

import listeners.InterceptActionListener;

/**
 * The clickable area of an ad shown in an AdContainer: the ad (an app.ads.AdSlot) and the polygon
 * (android.graphics.PointF corners, in the container's coordinates) outside which taps are
 * intercepted.
 */
public final class AdClickRegion implements InterceptActionListener {
    public final Object ad;
    public final List polygon;

    public AdClickRegion(Object ad, List polygon) {
        this.ad = ad;
        this.polygon = polygon;
    }
}
