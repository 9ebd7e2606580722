/*
 * Wraps Java reflection for private members: each method looks the member up by name on the given
 * class, makes it accessible, then reads, writes or invokes it. Lookup and access failures become
 * IllegalStateException, so callers handle no checked exceptions.
 */
package app.misc;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reads, writes and calls the non-public members of a served library's class by name, for the
 * hub kinds that are that class's own listeners (the library offers no public way to reach
 * them). A missing member is a version mismatch and fails loudly.
 */
public final class LibraryAccess {
    private LibraryAccess() {
    }

    public static Object get(Object target, Class<?> type, String name) {
        try {
            // getDeclaredField sees only fields declared by type itself, not inherited ones, so
            // type must be the declaring class; target is null for a static field.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive field takes its wrapper, which Field.set unwraps. A value of the wrong
            // type throws IllegalArgumentException, which is not caught here.
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Calls the declared method name taking no arguments. */
    public static Object call(Object target, Class<?> type, String name) {
        return call(target, type, name, new Class<?>[0]);
    }

    /** Calls the declared method name taking one argument of parameterType. */
    public static Object call(Object target, Class<?> type, String name, Class<?> parameterType, Object argument) {
        return call(target, type, name, new Class<?>[] {parameterType}, argument);
    }

    private static Object call(Object target, Class<?> type, String name, Class<?>[] parameterTypes, Object... arguments) {
        try {
            Method method = type.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            // The method's own exception is unwrapped so callers see what it threw; a checked
            // exception can't be rethrown as is, so it is wrapped instead.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
