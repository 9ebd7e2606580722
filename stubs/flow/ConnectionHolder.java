/*
 * Stand-in for an internal of the Play hsdp client (not served): holds the service connection
 * that MultiTaskRunnable kind 2 disconnects.
 */
package flow;

public class ConnectionHolder {
    public Object connection;
}
