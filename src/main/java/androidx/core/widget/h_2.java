package androidx.core.widget;

/**
 * The app's own merged type, filed under this package (not androidx code): a type that
 * app.crypto.SdkAdapter implements. No first-commit code calls a member through it.
 */
public interface h_2 {
}
