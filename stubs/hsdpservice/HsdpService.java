/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the hsdp service interface (com.google.android.play.core.hsdp.protocol.IHsdpService).
 */
package hsdpservice;

import android.os.IInterface;

public interface HsdpService extends IInterface {
}
