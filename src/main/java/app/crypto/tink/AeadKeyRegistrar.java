/*
 * An empty final class whose only feature is that it implements Marker.
 */
package app.crypto.tink;

import app.util2.Marker;

public final class AeadKeyRegistrar implements Marker {
}
