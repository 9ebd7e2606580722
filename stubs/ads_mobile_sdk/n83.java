/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the decoder of the SDK's hidden class and method names. The stand-in
 * hides no names, so every decode fails; a is the charset decoded names would have.
 */
package ads_mobile_sdk;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.shared.DecodeException;

public final class n83 {
    public static final Charset a = StandardCharsets.UTF_8;

    private n83() {
    }

    public static byte[] a(byte[] key, String encoded) throws DecodeException {
        throw new DecodeException("no hidden name: " + encoded);
    }
}
