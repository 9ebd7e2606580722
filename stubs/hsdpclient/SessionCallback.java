/*
 * Stand-in for an internal of the Play hsdp client (not served): the session callback binder
 * sent with the end-session call (TaskRunner kind 5).
 */
package hsdpclient;

import android.os.IInterface;

public interface SessionCallback extends IInterface {
}
