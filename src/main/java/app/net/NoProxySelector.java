package app.net;

import kotlin.collections.CollectionsKt;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

/**
 * Forces direct connections for every URI; failure reports are ignored because there is no other
 * proxy to fall back to.
 */
public final class NoProxySelector extends ProxySelector {
   public static final NoProxySelector INSTANCE = new NoProxySelector();

   @Override
   public final void connectFailed(URI uri, SocketAddress address, IOException e) {
   }

   @Override
   public final List select(URI uri) {
      // A null URI is rejected, as the ProxySelector contract requires.
      if (uri == null) {
         throw new IllegalArgumentException("uri must not be null");
      } else {
         return CollectionsKt.listOf(Proxy.NO_PROXY);
      }
   }
}
