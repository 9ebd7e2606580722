/*
 * Holds only the owner reference, set once in the constructor.
 */
package scan;

/**
 * A media scan asked for by the download controller (owner), which stores the media URI the scan
 * gives.
 */
public final class ScanRequest {
    public final Object owner;

    public ScanRequest(Object owner) {
        this.owner = owner;
    }
}
