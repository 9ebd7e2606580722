// Stand-in for the UMP SDK's internal protobuf runtime (the SDK is not served);
// only the members the first-commit consent_sdk files call are here.
package com.google.android.gms.internal.consent_sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Base of the generated messages.
public abstract class zzqm {
    private static final Map<Class<?>, zzqm> defaultInstances = new ConcurrentHashMap<>();

    private static final zzqr EMPTY_LIST = new zzqr(false);

    private static final zzqq EMPTY_INT_LIST = new zzqq();

    // Answers the generated-code request selected by the method index
    // (1 is-initialized, 3 message info, 4 new instance, 5 new builder, 6 default instance).
    protected abstract Object zzb(int methodToInvoke, Object arg0, Object arg1);

    // Registers a message class's default instance.
    protected static void zzz(Class<?> messageClass, zzqm defaultInstance) {
        defaultInstances.put(messageClass, defaultInstance);
    }

    // Message info from the schema string; the schemas are blanked here, so there is none.
    protected static Object zzw(zzqm defaultInstance, String info, Object[] objects) {
        return null;
    }

    // The shared empty, unmodifiable message list.
    protected static zzqr zzt() {
        return EMPTY_LIST;
    }

    // The shared empty number list.
    protected static zzqq zzs() {
        return EMPTY_INT_LIST;
    }

    // A new builder for this message type.
    public final zzqj zzp() {
        return (zzqj) zzb(5, null, null);
    }
}
