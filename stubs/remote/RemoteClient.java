/*
 * Stand-in for a connection of the remote-service client (not served here): the manager it
 * belongs to. Only the member BitmapLoadTask kind 1 uses.
 */
package remote;

public final class RemoteClient {
    public Object manager;
}
