/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the UTF-8 length count of its bundled protobuf runtime.
 * a(str, start) gives the UTF-8 bytes of the chars from start on, beyond one byte per char;
 * an unpaired surrogate throws app.crypto.SurrogateException.
 */
package ads_mobile_sdk;

import app.crypto.SurrogateException;

public final class sm3 {
    public static int a(CharSequence sequence, int start) {
        int utf16Length = sequence.length();
        int utf8Length = 0;
        for (int i = start; i < utf16Length; i++) {
            char c = sequence.charAt(i);
            if (c < '\u0800') {
                utf8Length += (127 - c) >>> 31;
            } else {
                utf8Length += 2;
                if (Character.isSurrogate(c)) {
                    int codePoint = Character.codePointAt(sequence, i);
                    if (codePoint < Character.MIN_SUPPLEMENTARY_CODE_POINT) {
                        throw new SurrogateException(i, utf16Length);
                    }
                    i++;
                }
            }
        }
        return utf8Length;
    }
}
