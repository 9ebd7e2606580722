/*
 * Plain holder with public fields; the factory c fills them for a fetch result.
 */
package androidx.activity;

/**
 * The app's own merged holder (not androidx code despite the package): a value with a flag and a
 * second slot. As a fetch result (GridFetchTask) a is the body, d the address it came from, and b_4
 * is set when the body is missing; errnoKey and dataKey name the fields of a JSON body. As a task
 * queue (DispatchRunnable) d is the queue and b_4 the "draining" flag.
 */
public final class l_2 {
    public Object a;
    /**
     * volatile, so a flag set on one thread is seen on others, as a queue's draining flag needs.
     */
    public volatile boolean b_4;
    public Object d;
    public String errnoKey;
    public String dataKey;

    public static l_2 c(Object body, String errnoKey, String dataKey, Object address) {
        l_2 result = new l_2();
        result.a = body;
        // A null body sets the flag, so callers can test b_4 rather than a.
        result.b_4 = body == null;
        result.errnoKey = errnoKey;
        result.dataKey = dataKey;
        result.d = address;
        return result;
    }
}
