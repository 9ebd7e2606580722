/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the logging transport holder. a is set when the transport
 * could not be set up; k sends a record unless it is.
 */
package androidx.appcompat.app;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.internal.play_billing.zzkw;

public final class o0_2 {
    public boolean a;
    public Transport b_4;

    public final void k(zzkw record) {
        if (a || b_4 == null) {
            return;
        }
        b_4.send(Event.ofData(record));
    }
}
