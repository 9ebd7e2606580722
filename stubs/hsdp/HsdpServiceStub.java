/*
 * Stand-in for an internal of Play Core's hsdp client (not served), under the name the app's code
 * calls: the service stub's protocol version.
 */
package hsdp;

public final class HsdpServiceStub {
    public static final int version = 1;

    private HsdpServiceStub() {
    }
}
