/*
 * Stand-in for the datatransport CCT backend's destination (transport-backend-cct is not served):
 * the default destination, named "cct", with no extras.
 */
package com.google.android.datatransport.cct;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedDestination;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CCTDestination implements EncodedDestination {
    public static final CCTDestination INSTANCE = new CCTDestination();

    private CCTDestination() {
    }

    @Override
    public String getName() {
        return "cct";
    }

    @Override
    public byte[] getExtras() {
        return null;
    }

    @Override
    public Set<Encoding> getSupportedEncodings() {
        return Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(Encoding.of("proto"), Encoding.of("json"))));
    }
}
