/*
 * Marker binder interface for the HSDP service that declares no methods.
 */
package app.crypto;

import android.os.IInterface;

public interface HsdpService extends IInterface {
}
