/*
 * Stand-in for the client side of a remote service of another package (not served here): the
 * callbacks it keeps per target package. Only the member BitmapLoadTask kinds 1 and 2 use.
 */
package remote;

import java.util.concurrent.ConcurrentHashMap;

public final class RemoteManager {
    public final ConcurrentHashMap<String, RemoteCallback> callbacks = new ConcurrentHashMap<>();
}
