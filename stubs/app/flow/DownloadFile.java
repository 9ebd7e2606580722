/*
 * Stand-in for Firebase Sessions' session event (firebase-sessions is not served): the payload
 * app.dispatch2.TaggedDispatcher.sendSessionEvent hands to the transport. Type only.
 */
package app.flow;

public class DownloadFile {
}
