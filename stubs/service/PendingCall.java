/*
 * Stand-in for an internal of the Play hsdp client (not served): a call waiting for the service,
 * ended with a result code (MultiTaskRunnable kind 3 ends each with 4).
 */
package service;

public class PendingCall {
    public int result = -1;

    public void finish(int code) {
        this.result = code;
    }
}
