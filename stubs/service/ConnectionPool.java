/*
 * Stand-in for an internal of the Play hsdp client (not served): the calls waiting for the
 * service, by id.
 */
package service;

import java.util.HashMap;
import java.util.Map;

public class ConnectionPool {
    public final Map pendingCalls = new HashMap();
}
