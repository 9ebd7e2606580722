/*
 * Two-value enum that records the user's answer to a certificate warning.
 */
package ssl;

/**
 * What the user chose for a certificate error on a host: go on to the page, or stay away.
 */
public enum SslDecision {
    PROCEED,
    CANCEL
}
