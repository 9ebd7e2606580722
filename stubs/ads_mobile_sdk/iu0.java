/*
 * Stand-in for an internal of the Google Mobile Ads SDK (the SDK is not served), under the name
 * the app's code calls: the builder of its protobuf-lite messages. b_4 is the message being built,
 * b$1() readies it for a change (the stand-in's builder owns its message, so nothing is copied),
 * a() gives the built message.
 */
package ads_mobile_sdk;

public class iu0 {
    public Object b_4;

    public iu0(ku0 message) {
        this.b_4 = message;
    }

    public void b$1() {
    }

    public Object a() {
        return b_4;
    }
}
