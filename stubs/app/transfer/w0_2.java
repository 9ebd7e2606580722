/*
 * Stand-in for an internal of the Cronet compatibility layer merged into the app (under the name
 * the code calls): a request, whose state f moves between the steps of a read (5 while a read is
 * pending, 4 once its result is handed on).
 */
package app.transfer;

import java.util.concurrent.atomic.AtomicInteger;

public class w0_2 {
    public final AtomicInteger f = new AtomicInteger(0);
}
