/*
 * Stand-in for androidx.webkit.WebViewStartUpResult, which is newer than the served webkit 1.4.0.
 * The first commit only passes it along, so it has no members here.
 */
package androidx.webkit;

public interface WebViewStartUpResult {
}
