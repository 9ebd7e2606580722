/*
 * Callback interface with a single no-argument notification for a successful video find.
 */
package sniff;

/**
 * Told when a tab's sniffer has found a downloadable video on the page.
 */
public interface SniffListener {
    void onSniffSuccess();
}
