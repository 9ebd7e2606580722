/*
 * Access to androidx.media's MediaBrowserServiceCompat service binder (ServiceBinderImpl and
 * ServiceCallbacksCompat are private nested classes in media 1.6.0, so they are reached by
 * reflection), for the request runnables the service handler (app.flow.MessageDispatchHandler
 * kind 2) queues: each call is the served library's own, with the client's reply Messenger as its
 * callbacks.
 */
package androidx.media;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.os.ResultReceiver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ServiceBinderAccess {
    private static final String OUTER = "androidx.media.MediaBrowserServiceCompat$";

    private ServiceBinderAccess() {
    }

    /**
     * Classes and methods are looked up by name on every call, so a missing or renamed private
     * member of the library shows up only when a request runs, as an IllegalStateException; the
     * library's own service handler calls its binder directly.
     */
    private static void call(MediaBrowserServiceCompat service, Messenger replyTo, String name, Class<?>[] types, Object... args) {
        try {
            Class<?> binderClass = Class.forName(OUTER + "ServiceBinderImpl");
            Class<?> callbacksType = Class.forName(OUTER + "ServiceCallbacks");
            Constructor<?> binderConstructor = binderClass.getDeclaredConstructor(MediaBrowserServiceCompat.class);
            binderConstructor.setAccessible(true);
            Constructor<?> callbacksConstructor = Class.forName(OUTER + "ServiceCallbacksCompat").getDeclaredConstructor(Messenger.class);
            callbacksConstructor.setAccessible(true);
            Object callbacks = callbacksConstructor.newInstance(replyTo);
            Class<?>[] fullTypes = new Class<?>[types.length];
            Object[] fullArgs = new Object[args.length];
            for (int i = 0; i < types.length; i++) {
                // null stands for the callbacks parameter
                fullTypes[i] = types[i] == null ? callbacksType : types[i];
                fullArgs[i] = types[i] == null ? callbacks : args[i];
            }
            Method method = binderClass.getDeclaredMethod(name, fullTypes);
            method.setAccessible(true);
            method.invoke(binderConstructor.newInstance(service), fullArgs);
        } catch (InvocationTargetException e) {
            // A RuntimeException from the library keeps its type, but an Error or checked
            // exception arrives wrapped in IllegalStateException, where a direct call would pass
            // it through unchanged.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void connect(MediaBrowserServiceCompat service, Messenger replyTo, String pkg, int pid, int uid, Bundle rootHints) {
        call(service, replyTo, "connect", new Class<?>[]{String.class, int.class, int.class, Bundle.class, null}, pkg, pid, uid, rootHints, null);
    }

    public static void disconnect(MediaBrowserServiceCompat service, Messenger replyTo) {
        call(service, replyTo, "disconnect", new Class<?>[]{null}, (Object) null);
    }

    public static void addSubscription(MediaBrowserServiceCompat service, Messenger replyTo, String id, IBinder token, Bundle options) {
        call(service, replyTo, "addSubscription", new Class<?>[]{String.class, IBinder.class, Bundle.class, null}, id, token, options, null);
    }

    public static void removeSubscription(MediaBrowserServiceCompat service, Messenger replyTo, String id, IBinder token) {
        call(service, replyTo, "removeSubscription", new Class<?>[]{String.class, IBinder.class, null}, id, token, null);
    }

    public static void getMediaItem(MediaBrowserServiceCompat service, Messenger replyTo, String mediaId, ResultReceiver receiver) {
        call(service, replyTo, "getMediaItem", new Class<?>[]{String.class, ResultReceiver.class, null}, mediaId, receiver, null);
    }

    public static void registerCallbacks(MediaBrowserServiceCompat service, Messenger replyTo, String pkg, int pid, int uid, Bundle rootHints) {
        call(service, replyTo, "registerCallbacks", new Class<?>[]{null, String.class, int.class, int.class, Bundle.class}, null, pkg, pid, uid, rootHints);
    }

    public static void unregisterCallbacks(MediaBrowserServiceCompat service, Messenger replyTo) {
        call(service, replyTo, "unregisterCallbacks", new Class<?>[]{null}, (Object) null);
    }

    public static void search(MediaBrowserServiceCompat service, Messenger replyTo, String query, Bundle extras, ResultReceiver receiver) {
        call(service, replyTo, "search", new Class<?>[]{String.class, Bundle.class, ResultReceiver.class, null}, query, extras, receiver, null);
    }

    public static void sendCustomAction(MediaBrowserServiceCompat service, Messenger replyTo, String action, Bundle extras, ResultReceiver receiver) {
        call(service, replyTo, "sendCustomAction", new Class<?>[]{String.class, Bundle.class, ResultReceiver.class, null}, action, extras, receiver, null);
    }
}
