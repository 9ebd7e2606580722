/*
 * Stand-in for an internal of the Play hsdp client (not served): a client of the service
 * connection with its session callback (TaskRunner kinds 4 and 5).
 */
package hsdpclient;

public class HsdpClient {
    public final ServiceConnectionManager connectionManager;
    public SessionCallback callback;

    public HsdpClient(ServiceConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }
}
