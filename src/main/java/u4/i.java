/*
 * An immutable TransportContext whose getters return the constructor's values as given.
 */
package u4;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.TransportContext;

/** A transport context: backend name a, optional extras b and priority c. */
public final class i extends TransportContext {
    public final String a;
    /**
     * May be null; getExtras returns this same array, so writing into it changes the context.
     */
    public final byte[] b;
    public final Priority c;

    public i(String backendName, byte[] extras, Priority priority) {
        this.a = backendName;
        this.b = extras;
        this.c = priority;
    }

    @Override
    public String getBackendName() {
        return a;
    }

    @Override
    public byte[] getExtras() {
        return b;
    }

    @Override
    public Priority getPriority() {
        return c;
    }
}
