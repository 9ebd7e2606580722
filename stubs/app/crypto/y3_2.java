/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the listener a shown ad reports its events to, with
 * the mode each came with (0 an impression, 2 a click); it keeps the events in order.
 */
package app.crypto;

import java.util.ArrayList;
import java.util.List;

public final class y3_2 {
    public final List<o9_2> a = new ArrayList<>();
    public final List<Integer> b = new ArrayList<>();

    public synchronized void a(o9_2 event, int mode) {
        a.add(event);
        b.add(mode);
    }
}
