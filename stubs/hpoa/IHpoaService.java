/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the HPOA service interface (descriptor com.google.android.play.core.hsdp.protocol.IHpoaService).
 */
package hpoa;

import android.os.IInterface;

public interface IHpoaService extends IInterface {
}
