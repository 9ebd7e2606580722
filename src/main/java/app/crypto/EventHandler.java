/*
 * One method, a, receives each event as an int code and a Serializable value.
 */
package app.crypto;

import java.io.Serializable;

/** Told of an event, with its code and an optional value (SdkAdapter ignores it). */
public interface EventHandler {
    void a(int code, Serializable value);
}
