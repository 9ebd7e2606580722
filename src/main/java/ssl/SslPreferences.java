/*
 * Maps host names to an SslDecision in a HashMap that lives as long as this object.
 */
package ssl;

import java.util.HashMap;

/**
 * The certificate-error choices remembered for this session, by host.
 */
public final class SslPreferences {
    public final HashMap<String, SslDecision> decisions = new HashMap<>();

    /**
     * The remembered choice for a host, or null when the user has not ticked "don't ask again".
     */
    public final SslDecision get(String host) {
        // A null host returns null without any map lookup.
        return host == null ? null : decisions.get(host);
    }
}
