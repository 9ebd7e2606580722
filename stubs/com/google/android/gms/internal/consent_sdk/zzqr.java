// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayList;

// The list of a repeated message field.
public final class zzqr extends ArrayList<Object> {
    private final boolean modifiable;

    zzqr(boolean modifiable) {
        this.modifiable = modifiable;
    }

    @Override
    public boolean add(Object element) {
        if (!modifiable) {
            throw new UnsupportedOperationException();
        }
        return super.add(element);
    }

    // Whether the list may be changed in place.
    public boolean zzc() {
        return modifiable;
    }

    // A modifiable copy with room for the given number of elements.
    public zzqr zzd(int capacity) {
        zzqr copy = new zzqr(true);
        copy.ensureCapacity(capacity);
        copy.addAll(this);
        return copy;
    }
}
