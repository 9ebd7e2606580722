/*
 * Stand-in for an internal of the Play Billing library (the version the app calls is not served),
 * under the name the app's code calls: the library's immutable list.
 */
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzca extends AbstractList {
    private final List items;

    private zzca(List items) {
        this.items = Collections.unmodifiableList(new ArrayList(items));
    }

    public static zzca zzj(List items) {
        return new zzca(items);
    }

    public static zzca zzk() {
        return new zzca(Collections.emptyList());
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
