/*
 * Provides static and instance helpers for an ads runtime, grouped into four areas. The first is
 * UTF-8 length, encode and decode, switched by the strategy field. The second is APK Signature
 * Scheme v2 checking: extractCertificatesFromFile opens a file, extractSignerCertificates finds
 * the signing block, verifySignerBlock checks each signer, and computeContentDigests rehashes the
 * signed sections, all reading through getLengthPrefixedSlice, sliceBuffer and getBytes. The third
 * parses Gson JSON into ad response, price and version objects, and matches or serializes JSON
 * values against mn1 and h41 rule objects. The fourth holds Android display, network, permission
 * and WebView helpers. The only per-instance state is strategy; the remaining methods are static
 * and keep nothing between calls.
 */
package app.crypto;

import ads_mobile_sdk.bj1;
import ads_mobile_sdk.bq;
import ads_mobile_sdk.bw2;
import ads_mobile_sdk.gt1;
import ads_mobile_sdk.gv2;
import ads_mobile_sdk.h41;
import ads_mobile_sdk.ig_2;
import ads_mobile_sdk.it1;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.j21;
import ads_mobile_sdk.l61;
import ads_mobile_sdk.mn1;
import ads_mobile_sdk.qq;
import ads_mobile_sdk.sk;
import ads_mobile_sdk.sm0;
import ads_mobile_sdk.sm3;
import ads_mobile_sdk.tm0;
import ads_mobile_sdk.ub2;
import ads_mobile_sdk.xv;
import ads_mobile_sdk.zf1;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.webkit.WebResourceResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.text.StringsKt;
import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.Set;
import java.util.regex.Pattern;

public class AdUtils {

    // 0 selects the hand-written UTF-8 codec, any other value the JDK-based one.
    public final int strategy;

    public AdUtils(int strategy) {
        this.strategy = strategy;
    }

    public static long unsetStartTime = -1L;
    public static long unsetEndTime = -1L;

    /**
     * Counts the bytes that UTF-8 encoding of str needs without allocating. It starts from one
     * byte per char and adds the extra bytes of each wider char.
     */
    public int utf8Length(String str) {
        int length = str.length();
        int index = 0;
        // Skips the leading run of ASCII chars, each of which costs exactly one byte.
        while (index < length && str.charAt(index) < '\u0080') {
            index++;
        }
        // Starts at one byte per UTF-16 char, so only the surplus above one byte must be added
        // later.
        int encodedLength = length;
        while (index < length) {
            char charAt = str.charAt(index);
            if (charAt < '\u0800') {
                // (127 - c) >>> 31 takes the sign bit, which is 1 only when c exceeds 127.
                // Example: 'é' (233) gives 127 - 233 = -106, whose sign bit adds 1, for a two-byte
                // total.
                encodedLength += (127 - charAt) >>> 31;
                index++;
                continue;
            }
            try {
                // From the first char at or above U+0800, the count for the rest of the string
                // from index comes from sm3.a and is added once. The loop then stops.
                encodedLength += sm3.a(str, index);
            } catch (SurrogateException surrogateException) {
                // On a SurrogateException the JDK encoder is used instead, and its byte count is
                // returned as the length.
                return str.getBytes(StandardCharsets.UTF_8).length;
            }
            break;
        }
        // Going below the char count can only come from int overflow. The message adds 2^32 to
        // show the true size.
        if (encodedLength < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (encodedLength + 4294967296L));
        }
        return encodedLength;
    }

    /**
     * Writes str as UTF-8 into buffer from offset, using at most length bytes, and returns the
     * index just past the last byte written. Strategy 0 encodes by hand; any other strategy
     * delegates to writeUtf8Fallback.
     */
    public final int encodeUtf8(String str, byte[] buffer, int offset, int length) {
        switch (this.strategy) {
            case 0:
                {
                    int strLength = str.length();
                    int limit = offset + length;
                    int charIndex;
                    // Fast path: copies ASCII chars one byte each until the first non-ASCII char
                    // or until the room runs out.
                    for (charIndex = 0; charIndex < strLength; charIndex++) {
                        int asciiPosition = charIndex + offset;
                        if (asciiPosition >= limit) {
                            break;
                        }
                        char charAt = str.charAt(charIndex);
                        if (charAt >= '\u0080') {
                            break;
                        }
                        buffer[asciiPosition] = (byte) charAt;
                    }
                    int position;
                    // When every char was ASCII and fitted, the end position is offset plus the
                    // char count.
                    if (charIndex == strLength) {
                        position = offset + strLength;
                    } else {
                        position = offset + charIndex;
                        for (; charIndex < strLength; charIndex++) {
                            char charAt = str.charAt(charIndex);
                            if (charAt < '\u0080' && position < limit) {
                                buffer[position] = (byte) charAt;
                                position++;
                            } else if (charAt < '\u0800' && position <= limit - 2) {
                                int next = position + 1;
                                // The byte cast keeps only the low 8 bits, so OR-ing with 0x3c0
                                // leaves the two-byte lead marker bits set above the top five bits
                                // of the char.
                                buffer[position] = (byte) (charAt >>> 6 | 0x3c0);
                                position += 2;
                                buffer[next] = (byte) (charAt & 0x3f | 0x80);
                            } else {
                                // This branch is taken for any surrogate char, or when fewer than
                                // three bytes remain for a three-byte char.
                                if (charAt >= '\ud800' && '\udfff' >= charAt || position > limit - 3) {
                                    // With room for four bytes, a high surrogate followed by its
                                    // low surrogate becomes one four-byte sequence. Example:
                                    // U+1F600 (D83D DE00) becomes F0 9F 98 80.
                                    if (position <= limit - 4) {
                                        charIndex++;
                                        if (charIndex != str.length()) {
                                            char lowSurrogate = str.charAt(charIndex);
                                            if (Character.isSurrogatePair(charAt, lowSurrogate)) {
                                                int codePoint = Character.toCodePoint(charAt, lowSurrogate);
                                                buffer[position] = (byte) (codePoint >>> 18 | 0xf0);
                                                buffer[position + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                                                int last = position + 3;
                                                buffer[position + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                                                position += 4;
                                                buffer[last] = (byte) (codePoint & 0x3f | 0x80);
                                                continue;
                                            }
                                        }
                                        // A surrogate without a valid partner hands the whole
                                        // string to writeUtf8Fallback. That call rewrites from
                                        // offset, overwriting what this loop has already written.
                                        return writeUtf8Fallback(str, buffer, offset, length);
                                    }
                                    // Without room for four bytes, an unpaired surrogate still
                                    // goes to the fallback, while a well-formed char or pair fails
                                    // with the out-of-space exception.
                                    if ('\ud800' <= charAt && charAt <= '\udfff') {
                                        charIndex++;
                                        if (charIndex == str.length() || !Character.isSurrogatePair(charAt, str.charAt(charIndex))) {
                                            return writeUtf8Fallback(str, buffer, offset, length);
                                        }
                                    }
                                    throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                                }
                                // Three-byte form for U+0800..U+FFFF outside the surrogate range;
                                // the byte cast turns 0x1e0 into the three-byte lead marker.
                                buffer[position] = (byte) (charAt >>> 12 | 0x1e0);
                                int last = position + 2;
                                buffer[position + 1] = (byte) (charAt >>> 6 & 0x3f | 0x80);
                                position += 3;
                                buffer[last] = (byte) (charAt & 0x3f | 0x80);
                            }
                        }
                    }
                    return position;
                }
            default:
                // Non-zero strategies rely entirely on the JDK encoder.
                return writeUtf8Fallback(str, buffer, offset, length);
        }
    }

    /**
     * Encodes the whole string with the JDK UTF-8 encoder, which replaces unpaired surrogates
     * rather than throwing. It copies the bytes only when all of them fit in length. Otherwise
     * nothing is written and ArrayIndexOutOfBoundsException is thrown. Returns offset plus the
     * byte count.
     */
    public static int writeUtf8Fallback(String str, byte[] buffer, int offset, int length) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= length) {
            System.arraycopy(bytes, 0, buffer, offset, bytes.length);
            return offset + bytes.length;
        }
        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
    }

    /**
     * Decodes size bytes of UTF-8 starting at index and throws bj1 on malformed input. Strategy 0
     * validates each sequence by hand; other strategies decode with the JDK and then detect
     * replacements.
     */
    public final String decodeUtf8(byte[] bytes, int index, int size) throws bj1 {
        switch (this.strategy) {
            case 0:
                {
                    // OR-ing index, size and the bytes left after the range gives a negative value
                    // whenever any one of them is negative. This rejects out-of-range arguments in
                    // one test.
                    if ((index | size | bytes.length - index - size) < 0) {
                        throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
                                Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)));
                    }
                    int limit = index + size;
                    // Each input byte produces at most one char (a four-byte sequence yields two
                    // chars), so size chars always suffice.
                    char[] chars = new char[size];
                    int charCount = 0;
                    // Copies the leading ASCII run directly; signed bytes below zero mark the
                    // start of a multi-byte sequence.
                    while (index < limit) {
                        byte ascii = bytes[index];
                        if (ascii < 0) {
                            break;
                        }
                        index++;
                        chars[charCount] = (char) ascii;
                        charCount++;
                    }
                    while (index < limit) {
                        int next = index + 1;
                        byte first = bytes[index];
                        // An ASCII byte in the middle of the input restarts the inner fast loop,
                        // so long ASCII stretches avoid the multi-byte checks.
                        if (first >= 0) {
                            chars[charCount] = (char) first;
                            charCount++;
                            index = next;
                            while (index < limit) {
                                byte ascii = bytes[index];
                                if (ascii < 0) {
                                    break;
                                }
                                index++;
                                chars[charCount] = (char) ascii;
                                charCount++;
                            }
                            continue;
                        }
                        // Signed values below -32 are lead bytes 0x80..0xDF, so a two-byte
                        // sequence needs one more byte inside the limit.
                        if (first < -32) {
                            if (next >= limit) {
                                throw new bj1("Protocol message had invalid UTF-8.");
                            }
                            index += 2;
                            byte second = bytes[next];
                            int nextCount = charCount + 1;
                            // Leads below -62 are continuation bytes or the overlong leads 0xC0
                            // and 0xC1; both are rejected, along with a bad second byte.
                            if (first < -62 || isInvalidContinuationByte(second)) {
                                throw new bj1("Protocol message had invalid UTF-8.");
                            }
                            chars[charCount] = (char) (second & 0x3f | (first & 0x1f) << 6);
                            charCount = nextCount;
                            continue;
                        }
                        // Leads 0xE0..0xEF start three-byte sequences, which need two more bytes
                        // before the limit.
                        if (first < -16) {
                            if (next >= limit - 1) {
                                throw new bj1("Protocol message had invalid UTF-8.");
                            }
                            int thirdIndex = index + 2;
                            byte second = bytes[next];
                            index += 3;
                            byte third = bytes[thirdIndex];
                            int nextCount = charCount + 1;
                            // A second byte below 0xA0 after 0xE0 would be an overlong form. A
                            // second byte of 0xA0 or more after 0xED would encode a surrogate.
                            // Both are rejected.
                            if (isInvalidContinuationByte(second) || first == -32 && second < -96
                                    || first == -19 && second >= -96 || isInvalidContinuationByte(third)) {
                                throw new bj1("Protocol message had invalid UTF-8.");
                            }
                            chars[charCount] = (char) ((second & 0x3f) << 6 | (first & 0xf) << 12 | third & 0x3f);
                            charCount = nextCount;
                            continue;
                        }
                        // Remaining leads start four-byte sequences and need three more bytes
                        // within the limit.
                        if (next >= limit - 2) {
                            throw new bj1("Protocol message had invalid UTF-8.");
                        }
                        byte second = bytes[next];
                        int fourthIndex = index + 3;
                        byte third = bytes[index + 2];
                        index += 4;
                        byte fourth = bytes[fourthIndex];
                        int lowIndex = charCount + 1;
                        // The shifted-sum test is non-zero whenever the lead and second byte would
                        // give a code point outside U+10000..U+10FFFF. This covers overlong 0xF0
                        // forms, values past U+10FFFF and leads 0xF5 and up.
                        if (isInvalidContinuationByte(second) || second + 112 + (first << 28) >> 30 != 0
                                || isInvalidContinuationByte(third) || isInvalidContinuationByte(fourth)) {
                            throw new bj1("Protocol message had invalid UTF-8.");
                        }
                        int codePoint = (second & 0x3f) << 12 | (first & 7) << 18 | (third & 0x3f) << 6 | fourth & 0x3f;
                        // Splits the supplementary code point into a high and low surrogate.
                        // Example: U+1F600 gives 125 + 55232 = 0xD83D and 512 + 56320 = 0xDE00.
                        chars[charCount] = (char) ((codePoint >>> 10) + 55232);
                        chars[lowIndex] = (char) ((codePoint & 0x3ff) + 56320);
                        charCount += 2;
                    }
                    return new String(chars, 0, charCount);
                }
            default:
                {
                    Charset charset;
                    // The JDK decoder replaces malformed input with U+FFFD instead of throwing.
                    String decoded = new String(bytes, index, size, charset = StandardCharsets.UTF_8);
                    // A U+FFFD may also be genuine input, so the string is re-encoded and compared
                    // to the original bytes. The result is rejected only when the round trip
                    // differs, which happens when a replacement was inserted.
                    if (decoded.indexOf(65533) >= 0
                            && !Arrays.equals(decoded.getBytes(charset), Arrays.copyOfRange(bytes, index, size + index))) {
                        throw new bj1("Protocol message had invalid UTF-8.");
                    }
                    return decoded;
                }
        }
    }

    /**
     * Valid continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so any larger value is
     * rejected.
     */
    public static boolean isInvalidContinuationByte(byte value) {
        return value > -65;
    }

    /**
     * Takes the content view's top and bottom in px, divides each by screen density and passes the
     * result to MathKt.roundToInt. Without a window or content view both are 0. Example: top 300 px at
     * density 2.0 gives 150.
     */
    public static kotlin.Pair getContentViewOffsetsDp(Activity activity) {
        kotlin.Pair offsets;
        Window window = activity.getWindow();
        View contentView = window != null ? window.findViewById(android.R.id.content) : null;
        if (contentView != null) {
            offsets = new kotlin.Pair(Integer.valueOf(contentView.getTop()), Integer.valueOf(contentView.getBottom()));
        } else {
            offsets = new kotlin.Pair(0, 0);
        }
        int top = ((Number) offsets.getFirst()).intValue();
        int bottom = ((Number) offsets.getSecond()).intValue();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        Integer topDp = MathKt.roundToInt(top / displayMetrics.density);
        DisplayMetrics displayMetrics1 = activity.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics1, "getDisplayMetrics(...)");
        Integer bottomDp = MathKt.roundToInt(bottom / displayMetrics1.density);
        return new kotlin.Pair(topDp, bottomDp);
    }

    /**
     * Adds name=value to the builder only for a non-null, non-empty value; null and "" leave the
     * URI unchanged.
     */
    public static final void appendQueryParamIfNotEmpty(Uri.Builder builder, String name, String value) {
        if (value != null) {
            String nonEmpty = value.length() > 0 ? value : null;
            if (nonEmpty != null) {
                builder.appendQueryParameter(name, nonEmpty);
            }
        }
    }

    /**
     * Routes an omid-native URL to OmidBridge.handleNativeUri and returns true, or returns false
     * for null, other URLs, or a parse or handler exception.
     */
    public static boolean tryHandleOmidNativeUrl(String url) {
        if (url != null && url.startsWith("omid-native")) {
            try {
                Uri uri = Uri.parse(url);
                // The prefix test alone would also accept strings whose parsed scheme differs,
                // such as a longer scheme starting with the same letters. Only an exact scheme
                // match is handled.
                if ("omid-native".equals(uri.getScheme())) {
                    OmidBridge.handleNativeUri(uri);
                    return true;
                }
            } catch (Exception e) {}
        }
        return false;
    }

    /**
     * Hashes a fixed four-byte prefix, then first, then second with SHA-1. Returns five bytes: a
     * zero byte followed by the first four digest bytes.
     */
    public static final byte[] computeSha1Prefix(byte[] first, byte[] second) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA-1");
        instance.update(new byte[]{0, 0, 0, 16});
        instance.update(first);
        instance.update(second);
        byte[] digest = instance.digest();
        if (digest.length < 4) {
            return null;
        }
        return new byte[]{0, digest[0], digest[1], digest[2], digest[3]};
    }

    /**
     * Checks one signer block of an APK Signature Scheme v2 block and returns its certificate
     * chain. The block holds three length-prefixed parts read in order: signed data, signatures
     * and public key. The signer's content digest is recorded in contentDigests, keyed by digest
     * algorithm id, so that later signers and the caller can compare against it. Any parse or
     * verification failure throws SecurityException or IOException.
     */
    public static X509Certificate[] verifySignerBlock(ByteBuffer signerBlock, HashMap contentDigests, CertificateFactory certificateFactory) throws IOException {
        ByteBuffer signedData = getLengthPrefixedSlice(signerBlock);
        ByteBuffer signatures = getLengthPrefixedSlice(signerBlock);
        byte[] publicKeyBytes = getBytes(signerBlock);
        ArrayList signatureAlgorithms = new ArrayList<>();
        byte[] contentDigest = null;
        int signatureCount = 0;
        int bestAlgorithm = -1;
        byte[] bestSignature = null;
        while (signatures.hasRemaining()) {
            signatureCount++;
            try {
                ByteBuffer signatureRecord = getLengthPrefixedSlice(signatures);
                // A record needs at least a four-byte algorithm id and a four-byte length for the
                // signature bytes.
                if (signatureRecord.remaining() < 8) {
                    throw new SecurityException("Signature record too short");
                }
                int algorithm = signatureRecord.getInt();
                signatureAlgorithms.add(Integer.valueOf(algorithm));
                // Only ids 257-260, 513, 514 and 769 are considered. Other ids are skipped but
                // were already added to signatureAlgorithms for the later list comparison.
                if (algorithm != 513 && algorithm != 514 && algorithm != 769) {
                    switch (algorithm) {
                        case 257:
                        case 258:
                        case 259:
                        case 260:
                            break;
                        default:
                            continue;
                    }
                }
                // Keeps the signature whose digest ranks strongest per compareDigestAlgorithms; on
                // a tie the earlier record wins.
                if (bestAlgorithm != -1 && compareDigestAlgorithms(algorithm, bestAlgorithm) <= 0) {
                    continue;
                }
                bestSignature = getBytes(signatureRecord);
                bestAlgorithm = algorithm;
            } catch (IOException | BufferUnderflowException e) {
                throw new SecurityException("Failed to parse signature record #" + signatureCount, e);
            }
        }
        // Distinguishes an empty signature list from a list that holds only unsupported ids.
        if (bestAlgorithm == -1) {
            if (signatureCount == 0) {
                throw new SecurityException("No signatures found");
            }
            throw new SecurityException("No supported signatures found");
        }
        String keyAlgorithm;
        // EC for 513/514, DSA for 769, RSA for 257-260; this must match the encoded public key for
        // KeyFactory to accept it.
        if (bestAlgorithm != 513 && bestAlgorithm != 514) {
            if (bestAlgorithm != 769) {
                switch (bestAlgorithm) {
                    case 257:
                    case 258:
                    case 259:
                    case 260:
                        keyAlgorithm = "RSA";
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown signature algorithm: 0x" + Long.toHexString(bestAlgorithm));
                }
            } else {
                keyAlgorithm = "DSA";
            }
        } else {
            keyAlgorithm = "EC";
        }
        Pair signatureAlgorithm;
        // 257 and 258 use RSA-PSS, with an MGF1 digest and salt length equal to the hash size (32
        // or 64 bytes) and trailer field 1. 259/260 use PKCS#1 RSA, and the EC and DSA ids use
        // their plain JCA names.
        if (bestAlgorithm != 513) {
            if (bestAlgorithm != 514) {
                if (bestAlgorithm != 769) {
                    switch (bestAlgorithm) {
                        case 257:
                            signatureAlgorithm = Pair.create("SHA256withRSA/PSS",
                                    new PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1));
                            break;
                        case 258:
                            signatureAlgorithm = Pair.create("SHA512withRSA/PSS",
                                    new PSSParameterSpec("SHA-512", "MGF1", MGF1ParameterSpec.SHA512, 64, 1));
                            break;
                        case 259:
                            signatureAlgorithm = Pair.create("SHA256withRSA", null);
                            break;
                        case 260:
                            signatureAlgorithm = Pair.create("SHA512withRSA", null);
                            break;
                        default:
                            throw new IllegalArgumentException("Unknown signature algorithm: 0x" + Long.toHexString(bestAlgorithm));
                    }
                } else {
                    signatureAlgorithm = Pair.create("SHA256withDSA", null);
                }
            } else {
                signatureAlgorithm = Pair.create("SHA512withECDSA", null);
            }
        } else {
            signatureAlgorithm = Pair.create("SHA256withECDSA", null);
        }
        String jcaSignatureAlgorithm = (String) signatureAlgorithm.first;
        AlgorithmParameterSpec algorithmParameterSpec = (AlgorithmParameterSpec) signatureAlgorithm.second;
        boolean verified;
        try {
            // The signature covers the whole signed-data part; update consumes signedData's
            // remaining bytes.
            PublicKey publicKey = KeyFactory.getInstance(keyAlgorithm).generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            Signature instance = Signature.getInstance(jcaSignatureAlgorithm);
            instance.initVerify(publicKey);
            if (algorithmParameterSpec != null) {
                instance.setParameter(algorithmParameterSpec);
            }
            instance.update(signedData);
            verified = instance.verify(bestSignature);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | InvalidAlgorithmParameterException | SignatureException e) {
            throw new SecurityException("Failed to verify " + jcaSignatureAlgorithm + " signature", e);
        }
        if (!verified) {
            throw new SecurityException(jcaSignatureAlgorithm + " signature did not verify");
        }
        ((Buffer) signedData).clear();
        // The preceding clear() rewinds signedData after the update consumed it, so its digests
        // list can be read from the start.
        ByteBuffer digests = getLengthPrefixedSlice(signedData);
        ArrayList digestAlgorithms = new ArrayList<>();
        int digestCount = 0;
        while (digests.hasRemaining()) {
            digestCount++;
            try {
                ByteBuffer digestRecord = getLengthPrefixedSlice(digests);
                // A digest record needs a four-byte algorithm id plus a four-byte length prefix.
                if (digestRecord.remaining() < 8) {
                    throw new IOException("Record too short");
                }
                int algorithm = digestRecord.getInt();
                digestAlgorithms.add(Integer.valueOf(algorithm));
                // Only the digest for the chosen signature algorithm is kept. The list check that
                // follows guarantees a matching record exists.
                if (algorithm == bestAlgorithm) {
                    contentDigest = getBytes(digestRecord);
                }
            } catch (IOException | BufferUnderflowException e) {
                throw new IOException("Failed to parse digest record #" + digestCount, e);
            }
        }
        // The digest ids must equal the signature ids in the same order, including unsupported
        // ids, or the signer is rejected.
        if (!signatureAlgorithms.equals(digestAlgorithms)) {
            throw new SecurityException("Signature algorithms don't match between digests and signatures records");
        }
        int digestAlgorithm = digestAlgorithmId(bestAlgorithm);
        // Storing by digest id lets signers that share SHA-256 or SHA-512 cross-check. A second
        // signer with a different digest for the same id fails here.
        byte[] previousDigest = (byte[]) contentDigests.put(digestAlgorithm, contentDigest);
        if (previousDigest != null && !MessageDigest.isEqual(previousDigest, contentDigest)) {
            throw new SecurityException(getDigestAlgorithmName(digestAlgorithm)
                    .concat(" contents digest does not match the digest specified by a preceding signer"));
        }
        ByteBuffer certificates = getLengthPrefixedSlice(signedData);
        ArrayList certificateList = new ArrayList<>();
        int certificateCount = 0;
        while (certificates.hasRemaining()) {
            certificateCount++;
            byte[] encodedCertificate = getBytes(certificates);
            X509Certificate certificate;
            try {
                certificate = (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(encodedCertificate));
            } catch (CertificateException e) {
                throw new SecurityException("Failed to decode certificate #" + certificateCount, e);
            }
            // Each certificate is kept as ig_2, together with the exact bytes it was decoded from.
            certificateList.add(new ig_2(certificate, encodedCertificate));
        }
        if (certificateList.isEmpty()) {
            throw new SecurityException("No certificates listed");
        }
        // The signer's public key must equal, byte for byte, the encoded key of the first
        // certificate, which ties the chain to the verified signature.
        if (!Arrays.equals(publicKeyBytes, ((X509Certificate) certificateList.get(0)).getPublicKey().getEncoded())) {
            throw new SecurityException("Public key mismatch between certificate and signature record");
        }
        return (X509Certificate[]) certificateList.toArray(new X509Certificate[certificateList.size()]);
    }

    /**
     * Maps a signature algorithm id to a content digest id: 1 for the SHA-256 family (257, 259,
     * 513, 769) and 2 for the SHA-512 family (258, 260, 514). Unknown ids throw.
     */
    public static int digestAlgorithmId(int signatureAlgorithm) {
        switch (signatureAlgorithm) {
            case 257:
            case 259:
            case 513:
            case 769:
                return 1;
            case 258:
            case 260:
            case 514:
                return 2;
            default:
                throw new IllegalArgumentException("Unknown signature algorithm: 0x" + Long.toHexString(signatureAlgorithm));
        }
    }

    /**
     * Orders two signature ids by their digest strength and returns -1, 0 or 1. Example:
     * compareDigestAlgorithms(258, 257) is 1 because digest 2 ranks above digest 1.
     */
    public static int compareDigestAlgorithms(int first, int second) {
        int firstDigestAlgorithm = digestAlgorithmId(first);
        int secondDigestAlgorithm = digestAlgorithmId(second);
        if (firstDigestAlgorithm == 1) {
            if (secondDigestAlgorithm != 1) {
                if (secondDigestAlgorithm == 2) {
                    return -1;
                }
                throw new IllegalArgumentException("Unknown digestAlgorithm2: " + secondDigestAlgorithm);
            }
            return 0;
        } else if (firstDigestAlgorithm == 2) {
            if (secondDigestAlgorithm == 1) {
                return 1;
            }
            if (secondDigestAlgorithm == 2) {
                return 0;
            }
            throw new IllegalArgumentException("Unknown digestAlgorithm2: " + secondDigestAlgorithm);
        } else {
            throw new IllegalArgumentException("Unknown digestAlgorithm1: " + firstDigestAlgorithm);
        }
    }

    /**
     * Reads a four-byte length in the buffer's byte order, then that many bytes, and advances the
     * position past both. A negative length or one longer than what remains throws IOException.
     */
    public static byte[] getBytes(ByteBuffer byteBuffer) throws IOException {
        int length = byteBuffer.getInt();
        if (length < 0) {
            throw new IOException("Negative length");
        } else if (length <= byteBuffer.remaining()) {
            byte[] bytes = new byte[length];
            byteBuffer.get(bytes);
            return bytes;
        } else {
            throw new IOException("Underflow while reading length-prefixed value. Length: " + length + ", available: " + byteBuffer.remaining());
        }
    }

    /**
     * Writes value little-endian into buffer[1..4], leaving buffer[0] for a marker byte. Example:
     * 1048576 gives 00 00 10 00 at indices 1-4.
     */
    public static void writeLittleEndianInt(int value, byte[] buffer) {
        buffer[1] = (byte) (value & 255);
        buffer[2] = (byte) ((value >>> 8) & 255);
        buffer[3] = (byte) ((value >>> 16) & 255);
        buffer[4] = (byte) ((value >>> 24) & 255);
    }

    /**
     * Runs attestation only when context is non-null, mechanism is non-blank, and the mechanism's
     * tm0 entry in sk.d exists and reports a() true. The callback is then passed to the sm0 from
     * AttestationMechanisms.create. Any exception is logged and swallowed, and in the skipped
     * cases the callback is never invoked.
     */
    public static void runAttestation(Context context, String mechanism, ads_mobile_sdk.e7_2 callback) {
        try {
            if (context != null && mechanism != null && !mechanism.trim().isEmpty()) {
                // sk.a(context) runs before sk.d is read; the getClass call only dereferences its
                // result.
                sk.a(context).getClass();
                tm0 mechanismConfig = (tm0) sk.d.get(mechanism);
                if (mechanismConfig != null && mechanismConfig.a()) {
                    sm0 attestation = AttestationMechanisms.create(context, mechanism);
                    if (attestation != null) {
                        attestation.a(callback);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Log.e("OMIDLIB", "Error during attestation with mechanism: ".concat(mechanism), e);
        }
    }

    /**
     * Returns the ordinal of the active network's NetworkInfo.DetailedState, or -1 without the
     * network-state permission or when there is no active network.
     */
    public static final int getActiveNetworkType(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            NetworkInfo activeNetworkInfo = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getDetailedState().ordinal();
            }
            return -1;
        }
        return -1;
    }

    public static final int getNetworkTypeFromCapabilities(Context context, NetworkCapabilities networkCapabilities) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return -1;
        }
        if (networkCapabilities == null) {
            return -1;
        }
        // Checks transports in a fixed order, so ethernet (transport 3) wins over Wi-Fi (1) and
        // Wi-Fi over cellular (0). Ethernet returns 9, Wi-Fi 1 and cellular 0, and any other
        // transport returns -1.
        if (networkCapabilities.hasTransport(3)) {
            return 9;
        }
        if (networkCapabilities.hasTransport(1)) {
            return 1;
        }
        return networkCapabilities.hasTransport(0) ? 0 : -1;
    }

    public static final int getDataNetworkType2(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int sdkInt = Build.VERSION.SDK_INT;
        // Needs READ_PHONE_STATE, or READ_BASIC_PHONE_STATE on API 33 and later. Without either it
        // returns 0 rather than calling TelephonyManager.
        if (!hasPermission(context, "android.permission.READ_PHONE_STATE") && (sdkInt < 33 || !hasPermission(context, "android.permission.READ_BASIC_PHONE_STATE"))) {
            return 0;
        }
        return context.getSystemService(TelephonyManager.class).getDataNetworkType();
    }

    public static final boolean hasPermission(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Zero is PackageManager.PERMISSION_GRANTED, so any other result counts as not granted.
        return context.checkSelfPermission(permission) == 0;
    }

    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        return displayMetrics;
    }

    public static int dpToPx(Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Unit 1 is dip, so the result is dp times density, cut toward zero by the int cast.
        // Example: 10 dp at density 2.75 gives 27.5, which becomes 27 px.
        return (int) TypedValue.applyDimension(1, (float) dp, getDisplayMetrics2(context));
    }

    public static int pxToDp(Context context, int px) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Divides by density and rounds to nearest. Example: 10 px at density 2.75 is 3.64, which
        // rounds to 4 dp.
        return MathKt.roundToInt(((float) px) / getDisplayMetrics2(context).density);
    }

    /**
     * Converts each edge on its own with rounding, so the dp width may differ by one from a
     * rounded conversion of the px width.
     */
    public static Rect rectPxToDp(Context context, Rect rect) {
        int left = MathKt.roundToInt(((float) rect.left) / getDisplayMetrics2(context).density);
        int top = MathKt.roundToInt(((float) rect.top) / context.getResources().getDisplayMetrics().density);
        int right = MathKt.roundToInt(((float) rect.right) / context.getResources().getDisplayMetrics().density);
        int bottom = MathKt.roundToInt(((float) rect.bottom) / context.getResources().getDisplayMetrics().density);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Builds a WebView response from j21. It takes the MIME type and charset from the first
     * Content-Type header, matched case-insensitively, and reuses the status (a), the reason (b),
     * the header map (c) and the body bytes (d). Example: "text/html; charset=iso-8859-1" yields
     * mime "text/html" and encoding "ISO-8859-1".
     */
    public static final WebResourceResponse toWebResourceResponse(j21 response) {
        Intrinsics.checkNotNullParameter(response, "<this>");
        Iterator headerIterator = response.c.entrySet().iterator();
        ByteArrayInputStream noStream;
        Object contentTypeEntry;
        // Stops at the first header whose name equals Content-Type ignoring case; with no match
        // contentTypeEntry ends as null.
        do {
            boolean hasNext = headerIterator.hasNext();
            noStream = null;
            if (!hasNext) {
                contentTypeEntry = null;
                break;
            }
            contentTypeEntry = headerIterator.next();
        } while (!StringsKt.equals((String) ((Map.Entry) contentTypeEntry).getKey(), "Content-Type", true));
        Map.Entry entry = (Map.Entry) contentTypeEntry;
        String contentType;
        if (entry != null) {
            contentType = (String) entry.getValue();
        } else {
            contentType = null;
        }
        String mimeType = "text/html";
        String encoding;
        if (contentType != null) {
            List parts = StringsKt.split(contentType, new String[]{";"}, false, 0);
            String firstPart = (String) CollectionsKt.firstOrNull(parts);
            String trimmedFirst;
            if (firstPart != null) {
                trimmedFirst = StringsKt.trim((CharSequence) firstPart).toString();
            } else {
                trimmedFirst = null;
            }
            int skipped = 0;
            // The first segment is used as the MIME type only when it contains a slash; otherwise
            // the text/html default stays.
            if (trimmedFirst != null && StringsKt.contains(trimmedFirst, "/", false)) {
                mimeType = trimmedFirst;
            }
            Iterable parameters;
            // Builds the parameter list by dropping the first segment, with fast paths for zero,
            // one and random-access lists. The result is the same in every path.
            dropFirst: {
                ArrayList remaining;
                if (parts instanceof Collection) {
                    Collection collection = (Collection) parts;
                    int remainingCount = collection.size() - 1;
                    if (remainingCount <= 0) {
                        parameters = CollectionsKt.emptyList();
                        break dropFirst;
                    }
                    if (remainingCount == 1) {
                        Object last;
                        if (parts instanceof List) {
                            last = CollectionsKt.last((List) parts);
                        } else {
                            Iterator partIterator = parts.iterator();
                            if (!partIterator.hasNext()) {
                                throw new NoSuchElementException("Collection is empty.");
                            }
                            last = partIterator.next();
                            while (partIterator.hasNext()) {
                                last = partIterator.next();
                            }
                        }
                        parameters = CollectionsKt.listOf(last);
                        break dropFirst;
                    }
                    remaining = new ArrayList<>(remainingCount);
                    if (parts instanceof List) {
                        if (parts instanceof RandomAccess) {
                            int size = collection.size();
                            for (int partIndex = 1; partIndex < size; partIndex++) {
                                remaining.add(((List) parts).get(partIndex));
                            }
                        } else {
                            Iterator partIterator = ((List) parts).listIterator(1);
                            while (partIterator.hasNext()) {
                                remaining.add(partIterator.next());
                            }
                        }
                        parameters = remaining;
                        break dropFirst;
                    }
                } else {
                    remaining = new ArrayList<>();
                }
                for (Object part : parts) {
                    if (skipped >= 1) {
                        remaining.add(part);
                        continue;
                    }
                    skipped++;
                }
                parameters = CollectionsKt.optimizeReadOnlyList(remaining);
            }
            Iterator parameterIterator = parameters.iterator();
            Object charsetParameter;
            // Finds the first parameter that starts with "charset=" ignoring case, after trimming
            // surrounding spaces.
            do {
                if (!parameterIterator.hasNext()) {
                    charsetParameter = null;
                    break;
                }
                charsetParameter = parameterIterator.next();
            } while (!StringsKt.startsWith(StringsKt.trim((CharSequence) (String) charsetParameter).toString(), "charset=", true));
            String charsetPart = (String) charsetParameter;
            if (charsetPart != null) {
                // Takes the text after the first '=', trims it and uppercases it with Locale.ROOT.
                // An empty value such as "charset=" falls back to UTF-8.
                String charsetName = StringsKt.trim((CharSequence) StringsKt.substringAfter(charsetPart, "=", charsetPart)).toString();
                if (charsetName != null) {
                    encoding = charsetName.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(encoding, "toUpperCase(...)");
                    if (encoding.length() == 0) {
                        encoding = "UTF-8";
                    }
                } else {
                    encoding = "UTF-8";
                }
            } else {
                encoding = "UTF-8";
            }
        } else {
            encoding = "UTF-8";
        }
        String reason = response.b;
        // A null or empty reason is replaced with "OK", so the response always carries a non-empty
        // reason phrase.
        String reasonPhrase = reason == null || reason.length() == 0 ? "OK" : reason;
        gv2 body = response.d;
        // A missing body gives a null stream, while a present body is wrapped over its byte array.
        ByteArrayInputStream bodyStream = body != null ? new ByteArrayInputStream(body.a) : noStream;
        return new WebResourceResponse(mimeType, encoding, response.a, reasonPhrase, response.c, bodyStream);
    }

    public static ub2 createErrorInfo(Exception ignored, Exception error) {
        // Ignores the first exception and records only error.
        return RegexBuilder.recordError(error);
    }

    /**
     * Maps known keys of an ad response JSON object onto the xv constructor; unknown keys are
     * ignored. Keys absent from the object keep their defaults: empty strings, zero numbers, false
     * flags, null for publicError and throttleConfiguration, empty JsonObjects, max renderers 1,
     * refresh interval zero and refresh load delay one second. Wrong value types make Gson's getAs
     * calls throw out of this method, except in the branches that catch.
     */
    public static xv parseAdResponse(JsonObject response) {
        ArrayList noFillUrls = new ArrayList<>();
        Object durationInit = Duration.Companion;
        // Kotlin Duration values travel as long here, so refreshInterval and refreshLoadDelay are
        // Duration bit patterns, not raw seconds.
        long oneSecond = DurationKt.toDuration(1, DurationUnit.SECONDS);
        long refreshInterval = 0L;
        // Duration.ZERO plus one second (Duration's plus has no Java-callable name).
        long refreshLoadDelay = oneSecond;
        JsonObject biddingData = new JsonObject();
        JsonObject responseInfoExtras = new JsonObject();
        JsonObject inspectorExtras = new JsonObject();
        JsonObject responseHeaders = new JsonObject();
        String requestPostBody;
        String replacementKey;
        boolean isIdless;
        boolean isPersistentAdEnabled;
        boolean isCrossProcessAdEnabled;
        long latency;
        bq publicError;
        int maxParallelRenderers;
        JsonObject throttleConfiguration;
        String analyticsEventId;
        String gwsQueryId;
        String requestUrl;
        String responseBody;
        int responseCode;
        // A null response skips the loop and uses the same defaults, set in the else branch below.
        if (response != null) {
            Iterator iterator = response.entrySet().iterator();
            maxParallelRenderers = 1;
            gwsQueryId = "";
            analyticsEventId = "";
            requestUrl = "";
            requestPostBody = "";
            replacementKey = "";
            responseBody = "";
            responseCode = 0;
            publicError = null;
            isIdless = false;
            isPersistentAdEnabled = false;
            throttleConfiguration = null;
            isCrossProcessAdEnabled = false;
            latency = 0L;
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = (String) entry.getKey();
                JsonElement value = (JsonElement) entry.getValue();
                if (key != null) {
                    // Each case ends with break or continue; both move to the next entry because
                    // the switch is the last statement in the loop.
                    switch (key) {
                        case "is_persistent_ad_enabled":
                            isPersistentAdEnabled = value.getAsBoolean();
                            break;
                        case "adRequestUrl":
                            requestUrl = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(requestUrl, "getAsString(...)");
                            break;
                        case "inspector_ad_transaction_extras":
                            {
                                // Object-valued keys accept either a JSON object or a string
                                // holding JSON. When bw2.a yields null, the string is parsed with
                                // Gson.
                                JsonObject parsed = bw2.a(value);
                                if (parsed == null) {
                                    try {
                                        parsed = (JsonObject) new Gson().fromJson(value.getAsString(), TypeToken.get(JsonObject.class));
                                    } catch (Exception e) {
                                        // A parse failure adds its message, or the class name when
                                        // there is none, to the error list from
                                        // RegexBuilder.recordError. The field then keeps its
                                        // previous value.
                                        ArrayList errors = RegexBuilder.recordError(e).s;
                                        String message = e.getMessage();
                                        if (message == null) {
                                            message = e.getClass().getName();
                                        }
                                        errors.add(message);
                                        parsed = null;
                                    }
                                    if (parsed == null) {
                                        break;
                                    }
                                }
                                inspectorExtras = parsed;
                                break;
                            }
                        case "nofill_urls":
                            {
                                // Each element must be readable as a string and is parsed as a
                                // Uri. Non-null results are appended in array order.
                                List urls = value.getAsJsonArray().asList();
                                int size = urls.size();
                                int position = 0;
                                int urlIndex = 0;
                                while (urlIndex < size) {
                                    Object element = urls.get(urlIndex);
                                    urlIndex++;
                                    int nextPosition = position + 1;
                                    if (position < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    JsonElement urlElement = (JsonElement) element;
                                    Intrinsics.checkNotNull(urlElement);
                                    String url = urlElement.getAsString();
                                    Intrinsics.checkNotNullExpressionValue(url, "getAsString(...)");
                                    Uri uri = Uri.parse(url);
                                    if (uri != null) {
                                        noFillUrls.add(uri);
                                    }
                                    position = nextPosition;
                                }
                                break;
                            }
                        case "adapter_response_replacement_key":
                            replacementKey = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(replacementKey, "getAsString(...)");
                            break;
                        case "adResponseHeaders":
                            {
                                JsonObject parsed = bw2.a(value);
                                if (parsed == null) {
                                    try {
                                        parsed = (JsonObject) new Gson().fromJson(value.getAsString(), TypeToken.get(JsonObject.class));
                                    } catch (Exception e) {
                                        ArrayList errors = RegexBuilder.recordError(e).s;
                                        String message = e.getMessage();
                                        if (message == null) {
                                            message = e.getClass().getName();
                                        }
                                        errors.add(message);
                                        parsed = null;
                                    }
                                    if (parsed == null) {
                                        break;
                                    }
                                }
                                responseHeaders = parsed;
                                break;
                            }
                        case "gws_query_id":
                            gwsQueryId = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(gwsQueryId, "getAsString(...)");
                            break;
                        case "is_idless":
                            isIdless = value.getAsBoolean();
                            break;
                        case "max_parallel_renderers":
                            maxParallelRenderers = value.getAsInt();
                            break;
                        case "throttle_configuration":
                            // Unlike the other object-valued keys, no string fallback is tried, so
                            // bw2.a's result is stored as is.
                            throttleConfiguration = bw2.a(value);
                            break;
                        case "latency":
                            latency = value.getAsLong();
                            break;
                        case "adResponseBody":
                            responseBody = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(responseBody, "getAsString(...)");
                            break;
                        case "public_error":
                            Intrinsics.checkNotNull(value);
                            // A value of type JsonNull, or an object without a readable code or
                            // description, leaves publicError null.
                            if (!(value instanceof JsonNull)) {
                                try {
                                    int code = value.getAsJsonObject().get("code").getAsInt();
                                    String description = value.getAsJsonObject().get("description").getAsString();
                                    Intrinsics.checkNotNullExpressionValue(description, "getAsString(...)");
                                    publicError = new bq(description, code);
                                    // On success this break leaves the switch before the reset to
                                    // null below.
                                    break;
                                } catch (Exception e) {
                                    ArrayList errors = RegexBuilder.recordError(e).s;
                                    String message = e.getMessage();
                                    if (message == null) {
                                        message = e.getClass().getName();
                                    }
                                    errors.add(message);
                                }
                            }
                            publicError = null;
                            break;
                        case "response_info_extras":
                            // getAsJsonObject throws when the value is not an object, and nothing
                            // here catches it.
                            responseInfoExtras = value.getAsJsonObject();
                            continue;
                        case "adRequestPostBody":
                            requestPostBody = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(requestPostBody, "getAsString(...)");
                            continue;
                        case "analytics_query_ad_event_id":
                            analyticsEventId = value.getAsString();
                            Intrinsics.checkNotNullExpressionValue(analyticsEventId, "getAsString(...)");
                            continue;
                        case "refresh_load_delay_time_interval":
                            {
                                Object delayDurationInit = Duration.Companion;
                                // The JSON value counts whole seconds. Example: 30 gives a
                                // 30-second Duration that replaces the one-second default.
                                refreshLoadDelay = DurationKt.toDuration(value.getAsInt(), DurationUnit.SECONDS);
                                continue;
                            }
                        case "is_cross_process_ad_enabled":
                            isCrossProcessAdEnabled = value.getAsBoolean();
                            continue;
                        case "response_code":
                            responseCode = value.getAsInt();
                            continue;
                        case "bidding_data":
                            {
                                JsonObject parsed = bw2.a(value);
                                if (parsed == null) {
                                    JsonObject decoded;
                                    try {
                                        decoded = (JsonObject) new Gson().fromJson(value.getAsString(), TypeToken.get(JsonObject.class));
                                    } catch (Exception e) {
                                        ArrayList errors = RegexBuilder.recordError(e).s;
                                        String message = e.getMessage();
                                        if (message == null) {
                                            message = e.getClass().getName();
                                        }
                                        errors.add(message);
                                        decoded = null;
                                    }
                                    if (decoded == null) {
                                        break;
                                    }
                                    biddingData = decoded;
                                    break;
                                }
                                biddingData = parsed;
                                break;
                            }
                        case "refresh_interval":
                            {
                                Object intervalDurationInit = Duration.Companion;
                                refreshInterval = DurationKt.toDuration(value.getAsInt(), DurationUnit.SECONDS);
                                continue;
                            }
                        default:
                            break;
                    }
                }
            }
        } else {
            refreshInterval = 0L;
            replacementKey = "";
            requestPostBody = "";
            analyticsEventId = "";
            maxParallelRenderers = 1;
            publicError = null;
            throttleConfiguration = null;
            isIdless = false;
            responseCode = 0;
            isPersistentAdEnabled = false;
            isCrossProcessAdEnabled = false;
            latency = 0L;
            requestUrl = "";
            responseBody = "";
            gwsQueryId = "";
        }
        // The argument order must match the xv constructor's parameter order exactly; many
        // arguments share types, so a swap would still compile.
        return new xv(replacementKey, requestPostBody, requestUrl, responseBody, responseHeaders, biddingData, publicError,
                gwsQueryId, inspectorExtras, isIdless, latency, maxParallelRenderers, noFillUrls, refreshInterval,
                refreshLoadDelay, responseCode, responseInfoExtras, analyticsEventId, isPersistentAdEnabled,
                throttleConfiguration, isCrossProcessAdEnabled);
    }

    /**
     * Builds price info from the string fields type, precision and currency, which default to "",
     * and the long field value. A missing or unreadable value stays 0, and unrecognized type or
     * precision strings map to UNKNOWN.
     */
    public static ads_mobile_sdk.o9_2 parsePriceInfo(JsonObject json) {
        String type = bw2.a(json, "type", "");
        String precision = bw2.a(json, "precision", "");
        String currency = bw2.a(json, "currency", "");
        long value = 0L;
        try {
            value = json.get("value").getAsLong();
        } catch (Exception e) {}
        // The switch on hashCode is only a fast pre-check. Every branch confirms with equals, so a
        // string sharing a hash still ends as UNKNOWN.
        int typeHash = type.hashCode();
        ads_mobile_sdk.q9_2 priceType;
        if (typeHash != 66934) {
            if (typeHash != 66944) {
                if (typeHash == 1349395245 && type.equals("ONE_PIXEL")) {
                    // ONE_PIXEL values are divided by 1000 with integer division before use.
                    // Example: 2500 becomes 2.
                    value /= (long) 1000;
                    priceType = ads_mobile_sdk.q9_2.ONE_PIXEL;
                } else {
                    priceType = ads_mobile_sdk.q9_2.UNKNOWN;
                }
            } else if (type.equals("CPM")) {
                priceType = ads_mobile_sdk.q9_2.CPM;
            } else {
                priceType = ads_mobile_sdk.q9_2.UNKNOWN;
            }
        } else if (type.equals("CPC")) {
            priceType = ads_mobile_sdk.q9_2.CPC;
        } else {
            priceType = ads_mobile_sdk.q9_2.UNKNOWN;
        }
        int precisionHash = precision.hashCode();
        y6.s_2 precisionType;
        if (precisionHash != -2131980260) {
            if (precisionHash != 399232571) {
                if (precisionHash == 1271254246 && precision.equals("PUBLISHER_PROVIDED")) {
                    precisionType = y6.s_2.PUBLISHER_PROVIDED;
                } else {
                    precisionType = y6.s_2.UNKNOWN;
                }
            } else if (precision.equals("PRECISE")) {
                precisionType = y6.s_2.PRECISE;
            } else {
                precisionType = y6.s_2.UNKNOWN;
            }
        } else if (precision.equals("ESTIMATED")) {
            precisionType = y6.s_2.ESTIMATED;
        } else {
            precisionType = y6.s_2.UNKNOWN;
        }
        return new ads_mobile_sdk.o9_2(priceType, value, precisionType, currency);
    }

    /**
     * Reads numeric type and precision codes instead of names. Precision 1 maps to ESTIMATED, 2 to
     * PUBLISHER_PROVIDED, 3 to PRECISE and anything else to UNKNOWN. Any missing or mistyped field
     * records the exception and returns null instead of a partial result.
     */
    public static ads_mobile_sdk.o9_2 parsePriceInfoLegacy(JsonObject json) {
        try {
            SdkAdapter priceTypes = ads_mobile_sdk.q9_2.b;
            int typeNumber = json.get("type_num").getAsInt();
            priceTypes.getClass();
            ads_mobile_sdk.q9_2 priceType = SdkAdapter.fromNumber(typeNumber);
            long value = json.get("value").getAsLong();
            int precisionNumber = json.get("precision_num").getAsInt();
            y6.s_2 precisionType = precisionNumber != 1 ? precisionNumber != 2 ? precisionNumber != 3 ? y6.s_2.UNKNOWN
                    : y6.s_2.PRECISE : y6.s_2.PUBLISHER_PROVIDED : y6.s_2.ESTIMATED;
            String currency = json.get("currency").getAsString();
            Intrinsics.checkNotNullExpressionValue(currency, "getAsString(...)");
            return new ads_mobile_sdk.o9_2(priceType, value, precisionType, currency);
        } catch (Exception e) {
            ArrayList errors = RegexBuilder.recordError(e).s;
            String message = e.getMessage();
            errors.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    /**
     * Builds a qq from a dotted "major.minor.patch" string. Example: "1.2.3" sets major 1, minor 2
     * and patch 3, each with its own presence bit.
     */
    public static final qq parseVersion(String version) {
        iu0 builder = qq.o();
        Intrinsics.checkNotNullExpressionValue(builder, "newBuilder(...)");
        List parts;
        if (version != null) {
            parts = StringsKt.split(version, new String[]{"."}, false, 0);
        } else {
            parts = CollectionsKt.emptyList();
        }
        if (parts.size() == 3) {
            Long major = StringsKt.toLongOrNull((String) parts.get(0));
            long defaultValue = 0L;
            // A part that is not a valid long is stored as 0, but its presence bit is still set.
            long majorValue = major != null ? major.longValue() : 0L;
            builder.b$1();
            qq majorMessage = (qq) builder.b_4;
            // Bits 1, 2 and 4 mark major, minor and patch as present. b$1() is called before each
            // write to builder.b_4.
            qq.d(majorMessage, qq.c(majorMessage) | 1);
            qq.f(majorMessage, majorValue);
            Long minor = StringsKt.toLongOrNull((String) parts.get(1));
            long minorValue = minor != null ? minor.longValue() : 0L;
            builder.b$1();
            qq minorMessage = (qq) builder.b_4;
            qq.d(minorMessage, qq.c(minorMessage) | 2);
            qq.h(minorMessage, minorValue);
            Long patch = StringsKt.toLongOrNull((String) parts.get(2));
            long patchValue = patch != null ? patch.longValue() : defaultValue;
            builder.b$1();
            qq patchMessage = (qq) builder.b_4;
            qq.d(patchMessage, qq.c(patchMessage) | 4);
            qq.g(patchMessage, patchValue);
        }
        return (qq) builder.a();
    }

    public static List createListWithCapacity(int capacity) {
        // A capacity of 0 returns the shared immutable Collections.EMPTY_LIST, so callers must not
        // add to the result in that case.
        if (capacity == 0) {
            return Collections.EMPTY_LIST;
        }
        return new ArrayList<>(capacity);
    }

    public static LinkedHashMap createLinkedHashMap(int expectedSize) {
        // Sizes the map so expectedSize entries fit without a resize at the default 0.75 load
        // factor. Examples: 2 gives 3, 12 gives 17, and 2^30 or more gives Integer.MAX_VALUE.
        return new LinkedHashMap<>(expectedSize < 3 ? expectedSize + 1 : expectedSize < 1073741824 ? (int) (expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE);
    }

    public static kotlin.Pair getContentViewSize(Activity activity) {
        // Gives the content view's width and height in dp, rounded, or 0 by 0 when the activity
        // has no window or content view.
        Intrinsics.checkNotNullParameter(activity, "<this>");
        kotlin.Pair size;
        Window window = activity.getWindow();
        View contentView = window != null ? window.findViewById(android.R.id.content) : null;
        if (contentView != null) {
            size = new kotlin.Pair(Integer.valueOf(contentView.getWidth()), Integer.valueOf(contentView.getHeight()));
        } else {
            size = new kotlin.Pair(0, 0);
        }
        int width = ((Number) size.getFirst()).intValue();
        int height = ((Number) size.getSecond()).intValue();
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "getDisplayMetrics(...)");
        Integer widthDp = MathKt.roundToInt(width / displayMetrics.density);
        DisplayMetrics displayMetrics1 = activity.getResources().getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics1, "getDisplayMetrics(...)");
        Integer heightDp = MathKt.roundToInt(height / displayMetrics1.density);
        return new kotlin.Pair(widthDp, heightDp);
    }

    // Returns why the view cannot be seen, or null when it may be visible.
    public static String getVisibilityIssue(View view) {
        // Checks run from coarsest to finest: attachment first, then the View.GONE (8),
        // View.INVISIBLE (4) and VISIBLE (0) flags, and finally alpha.
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0F) {
            return "viewAlphaZero";
        }
        return null;
    }

    public static l61 createLoaderParams(LoaderConfig config, String parameterName, LoaderConfig loaderConfig, boolean enabled) {
        // Throws if config is null, naming parameterName in the message. The returned l61 is built
        // from loaderConfig and enabled alone.
        Intrinsics.checkNotNullParameter(config, parameterName);
        return new l61(loaderConfig, enabled);
    }

    /**
     * Copies a NativeAdMapper into a new it1 of type NATIVE with a set to 6. It also copies the
     * first image, the icon, the text assets, media content, the video flag, extras, the override
     * flags and the AdChoices placement.
     */
    public static it1 toNativeAdInfo(NativeAdMapper nativeAdMapper, y6.a_2 adChoicePlacement) {
        Intrinsics.checkNotNullParameter(nativeAdMapper, "nativeAdMapper");
        Intrinsics.checkNotNullParameter(adChoicePlacement, "adChoicePlacement");
        it1 info = new it1();
        info.b_4 = gt1.NATIVE;
        info.a = 6;
        ArrayList images = nativeAdMapper.getImages();
        bw2 noVideo = null;
        NativeImage firstImage;
        // Only the first image of the list is carried over; a null or empty list leaves f null.
        if (images != null) {
            firstImage = (NativeImage) CollectionsKt.firstOrNull(images);
        } else {
            firstImage = null;
        }
        zf1 image;
        if (firstImage != null) {
            Drawable drawable = firstImage.getDrawable();
            Uri uri = firstImage.getUri();
            // A missing image URI becomes Uri.EMPTY, so zf1 always gets a non-null Uri.
            if (uri == null) {
                uri = Uri.EMPTY;
            }
            Intrinsics.checkNotNull(uri);
            double scale = firstImage.getScale();
            int width = firstImage.getWidth();
            int height = firstImage.getHeight();
            image = new zf1(drawable, uri, scale, width, height);
        } else {
            image = null;
        }
        info.f = image;
        NativeImage icon = nativeAdMapper.getIcon();
        zf1 iconImage;
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            Uri uri = icon.getUri();
            if (uri == null) {
                uri = Uri.EMPTY;
            }
            Intrinsics.checkNotNull(uri);
            double scale = icon.getScale();
            int width = icon.getWidth();
            int height = icon.getHeight();
            iconImage = new zf1(drawable, uri, scale, width, height);
        } else {
            iconImage = null;
        }
        info.g = iconImage;
        kotlin.Pair[] assets = new kotlin.Pair[6];
        String headline = nativeAdMapper.getHeadline();
        assets[0] = new kotlin.Pair("headline", headline);
        String body = nativeAdMapper.getBody();
        assets[1] = new kotlin.Pair("body", body);
        String advertiser = nativeAdMapper.getAdvertiser();
        assets[2] = new kotlin.Pair("advertiser", advertiser);
        String callToAction = nativeAdMapper.getCallToAction();
        assets[3] = new kotlin.Pair("call_to_action", callToAction);
        String store = nativeAdMapper.getStore();
        assets[4] = new kotlin.Pair("store", store);
        String price = nativeAdMapper.getPrice();
        assets[5] = new kotlin.Pair("price", price);
        // mapOf keeps the array order. Assets with null text are skipped, so d holds only the
        // fields the mapper supplied.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.mapOf(assets).entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (value != null) {
                info.d.put(key, value);
            }
        }
        info.k = nativeAdMapper.getMediaContent();
        // Video content is signalled by a fresh bw2, and its absence by null.
        info.m = nativeAdMapper.getHasVideoContent() ? new bw2() : noVideo;
        info.r = nativeAdMapper.getExtras();
        info.s = nativeAdMapper.getOverrideClickHandling();
        info.t = nativeAdMapper.getOverrideImpressionRecording();
        info.u = adChoicePlacement;
        return info;
    }

    /**
     * Calls function with str only when str has a non-whitespace char; empty or all-whitespace
     * strings return null without calling it.
     */
    public static Object invokeIfNotBlank(String str, Function1 function) {
        if (!StringsKt.isBlank(str)) {
            return function.invoke(str);
        }
        return null;
    }

    /**
     * Applies the multiplier y() when H() holds. Then it truncates to A() decimals, cuts toward
     * zero to a multiple of p(), or passes whole numbers to MathKt.roundToLong. Locale.US fixes '.' as the
     * decimal point.
     */
    public static String formatNumber(double value, h41 format) {
        double scaled = value * (format.H() ? format.y() : 1.0);
        boolean truncate = format.I();
        // Five decimals are used unless truncation supplies a non-negative A().
        int precision = 5;
        Number number;
        if (truncate) {
            if (format.A() >= 0) {
                precision = format.A();
            }
            double pow = Math.pow(10.0, format.A());
            // Truncates toward zero at A() decimals. Example: 3.14159 with A() of 2 gives (long)
            // 314.159 = 314, then 314 / 100.0 = 3.14.
            number = (long) (scaled * pow) / pow;
        } else if (format.D()) {
            // Cuts to a multiple of p() toward zero. Example: 17.9 with p() of 5 gives (long) 3.58
            // = 3, times 5 = 15.
            number = (long) (scaled / format.p()) * format.p();
        } else if (scaled == Math.floor(scaled)) {
            // A whole number becomes a Long so that it prints with %d and no decimal point.
            number = MathKt.roundToLong(scaled);
        } else {
            number = scaled;
        }
        String formatted;
        // The runtime type decides the pattern: Double or Float prints with the chosen decimals,
        // and anything else prints as an integer.
        if (number instanceof Double) {
            formatted = String.format(Locale.US, "%." + precision + "f", Arrays.copyOf(new Object[]{number}, 1));
        } else if (number instanceof Float) {
            formatted = String.format(Locale.US, "%." + precision + "f", Arrays.copyOf(new Object[]{number}, 1));
        } else {
            formatted = String.format(Locale.US, "%d", Arrays.copyOf(new Object[]{number}, 1));
        }
        // Strips trailing zeros and then a bare trailing dot, but only when there is a dot, so
        // integers such as "100" keep their zeros. Example: "2.50000" becomes "2.5" and "15.00000"
        // becomes "15".
        if (StringsKt.contains(formatted, ".", false)) {
            Pattern compile = Pattern.compile("0*$");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
            String replaceAll = compile.matcher(formatted).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
            Pattern compile2 = Pattern.compile("\\.$");
            Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
            formatted = compile2.matcher(replaceAll).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(formatted, "replaceAll(...)");
        }
        return formatted;
    }

    /**
     * Walks root key by key along path and returns the element found, or null when the path is
     * empty or an intermediate element is not an object. The first segment is always looked up in
     * root.
     */
    public static JsonElement getValueAtPath(JsonObject root, ProtoList path) {
        Iterator iterator = path.iterator();
        JsonElement current = null;
        while (iterator.hasNext()) {
            String segment = (String) iterator.next();
            if (current != null && !(current instanceof JsonObject)) {
                return null;
            }
            if (current != null) {
                current = current.getAsJsonObject().get(segment);
                if (current != null) {
                    continue;
                }
            }
            current = root.get(segment);
        }
        return current;
    }

    /**
     * Tests value against condition in the first mode it reports. B() is a regex full match, x() a
     * boolean comparison, v() an array-contains test and A() a numeric comparison. A condition
     * with none of these modes matches anything.
     */
    public static boolean matchesCondition(JsonElement value, mn1 condition) {
        if (condition.B()) {
            String regex = condition.u();
            Intrinsics.checkNotNullExpressionValue(regex, "getStringValue(...)");
            boolean isPrimitive = value instanceof JsonPrimitive;
            String text;
            // Regex input text: strings are used raw, booleans become "1" or "0", and numbers,
            // objects, arrays and null use their JSON text.
            if (isPrimitive && value.getAsJsonPrimitive().isString()) {
                text = value.getAsString();
            } else if (isPrimitive && value.getAsJsonPrimitive().isBoolean()) {
                if (value.getAsBoolean()) {
                    text = "1";
                } else {
                    text = "0";
                }
            } else {
                text = value.toString();
            }
            Pattern pattern = Pattern.compile(regex);
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            Intrinsics.checkNotNull(text);
            // matches() needs the whole text to match, not just a part. Example: regex "1" fails
            // on "12".
            return pattern.matcher(text).matches();
        }
        if (condition.x()) {
            // An unparseable value makes matchesBooleanValue return null, and this method then
            // returns false.
            Boolean matches = matchesBooleanValue(value, condition.p());
            if (matches != null) {
                return matches;
            }
        } else {
            if (!condition.A()) {
                if (condition.v()) {
                    mn1 elementCondition = condition.o();
                    Intrinsics.checkNotNullExpressionValue(elementCondition, "getArrayContains(...)");
                    // A non-array value or an empty array never satisfies array-contains.
                    if (value instanceof JsonArray) {
                        JsonArray array = value.getAsJsonArray();
                        if ((Object) array instanceof Collection && ((Collection) (Object) array).isEmpty()) {
                            return false;
                        }
                        List elements = array.asList();
                        int size = elements.size();
                        int elementIndex = 0;
                        while (elementIndex < size) {
                            Object element = elements.get(elementIndex);
                            elementIndex++;
                            JsonElement elementValue = (JsonElement) element;
                            // An element condition without a path is matched against each element
                            // directly. One with a path is applied only to object elements,
                            // through matchesPathCondition. The first element that matches returns
                            // true.
                            if (elementCondition.t().isEmpty()) {
                                Intrinsics.checkNotNull(elementValue);
                                if (matchesCondition(elementValue, elementCondition)) {
                                    return true;
                                }
                            } else {
                                elementValue.getClass();
                                if (elementValue instanceof JsonObject && matchesPathCondition(elementValue.getAsJsonObject(), elementCondition)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }
            boolean isPrimitive = value instanceof JsonPrimitive;
            // Booleans compare as 1.0 or 0.0. Other text is lowercased and passed to StringsKt.toDoubleOrNull, and
            // a null result does not match.
            if (isPrimitive && value.getAsJsonPrimitive().isNumber()) {
                return matchesNumericCondition(condition, value.getAsJsonPrimitive().getAsNumber().doubleValue());
            }
            if (isPrimitive && value.getAsJsonPrimitive().isBoolean()) {
                return matchesNumericCondition(condition, value.getAsBoolean() ? 1.0 : 0.0);
            }
            String text;
            if (isPrimitive && value.getAsJsonPrimitive().isString()) {
                text = value.getAsString();
            } else {
                text = value.toString();
            }
            Intrinsics.checkNotNull(text);
            String lowerCase = text.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            Double number = StringsKt.toDoubleOrNull(lowerCase);
            if (number != null) {
                return matchesNumericCondition(condition, number);
            }
        }
        return false;
    }

    /**
     * Compares value as a boolean with expected. Returns true on a match and false on a mismatch,
     * or null when the value cannot be read as a boolean.
     */
    public static Boolean matchesBooleanValue(JsonElement value, boolean expected) {
        boolean isPrimitive = value instanceof JsonPrimitive;
        boolean mismatch = false;
        if (isPrimitive && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean() == expected ? true : mismatch;
        }
        if (isPrimitive && value.getAsJsonPrimitive().isNumber()) {
            // A number counts as true when its long value is above 0. Example: 0.5 truncates to 0
            // and reads as false.
            return expected == value.getAsJsonPrimitive().getAsNumber().longValue() > 0L ? true : mismatch;
        }
        String text;
        if (isPrimitive && value.getAsJsonPrimitive().isString()) {
            text = value.getAsString();
        } else {
            text = value.toString();
        }
        Intrinsics.checkNotNull(text);
        String lowerCase = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        boolean parsed;
        // Text is lowercased, so "1", "t", "true" and "TRUE" read as true and "0", "f", "false"
        // read as false. Other text gives null.
        if (CollectionsKt.listOf(new String[]{"1", "t", "true"}).contains(lowerCase)) {
            parsed = true;
        } else {
            if (!CollectionsKt.listOf(new String[]{"0", "f", "false"}).contains(lowerCase)) {
                return null;
            }
            parsed = false;
        }
        return expected == parsed ? true : mismatch;
    }

    /**
     * Compares value with threshold s(). y() tests greater than, z() less than, w() a bit test,
     * and otherwise exact equality. r() makes only the greater and less tests inclusive.
     */
    public static boolean matchesNumericCondition(mn1 condition, double value) {
        boolean inclusive = condition.r();
        double threshold = condition.s();
        if (condition.y()) {
            return inclusive ? value >= threshold : value > threshold;
        }
        if (condition.z()) {
            return inclusive ? value <= threshold : value < threshold;
        }
        if (condition.w()) {
            // Both sides are truncated to long and ANDed. Example: value 6 and threshold 4 share
            // bit 4, so this is true, while 3 and 4 share no bit and give false.
            return ((long) value & ((long) threshold)) > 0;
        }
        // Exact double equality, so 0.1 + 0.2 does not equal a threshold of 0.3.
        return threshold == value;
    }

    /**
     * Applies condition to the value at its path in root; an empty path or a missing value gives
     * false.
     */
    public static boolean matchesPathCondition(JsonObject root, mn1 condition) {
        if (!condition.t().isEmpty()) {
            ProtoList path = condition.t();
            Intrinsics.checkNotNullExpressionValue(path, "getPathList(...)");
            JsonElement valueAtPath = getValueAtPath(root, path);
            if (valueAtPath != null) {
                return matchesCondition(valueAtPath, condition);
            }
            return false;
        }
        return false;
    }

    /**
     * Flattens a JSON value to text under format h41. Objects become key-value items joined by
     * u(), and arrays become elements joined by o(), both recursing into children. Strings stay
     * raw, booleans become "1" or "0", and numbers and null use their JSON text. Example: [1,
     * true, "a"] with o() of "," gives "1,1,a".
     */
    public static String serializeValue(JsonElement value, h41 format) {
        boolean isObject = value instanceof JsonObject;
        CharSequence trimmed = "";
        if (isObject) {
            JsonObject object = value.getAsJsonObject();
            // With G() set, at most x() items are joined and "..." replaces the rest; -1 means no
            // limit.
            int limit = format.G() ? format.x() : -1;
            Set keys = object.keySet();
            ArrayList items = new ArrayList<>();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                JsonElement child = object.get(key);
                Intrinsics.checkNotNullExpressionValue(child, "get(...)");
                String serialized = serializeValue(child, format);
                String item;
                // When r() is positive, any child whose serialized text is longer than r() is
                // dropped entirely rather than shortened.
                if (format.r() > 0 && serialized.length() > format.r()) {
                    item = null;
                } else {
                    item = RegexBuilder.joinKeyValue(key, format.v(), serialized);
                }
                if (item != null) {
                    items.add(item);
                }
            }
            String separator = format.u();
            Intrinsics.checkNotNullExpressionValue(separator, "getItemSeparator(...)");
            String joined = CollectionsKt.joinToString(items, separator, "", "", limit, "...", null);
            // Drops trailing characters equal to the first character of o(). When every character
            // equals it, the result stays "".
            int end = joined.length() - 1;
            if (end >= 0) {
                while (true) {
                    int previous = end - 1;
                    if (joined.charAt(end) != format.o().charAt(0)) {
                        end++;
                        trimmed = joined.subSequence(0, end);
                        break;
                    }
                    if (previous < 0) {
                        break;
                    }
                    end = previous;
                }
            }
            return trimmed.toString();
        }
        // Arrays use the same item limit, length filter and trailing trim as objects, but with o()
        // as the separator.
        if (value instanceof JsonArray) {
            JsonArray array = value.getAsJsonArray();
            int limit = format.G() ? format.x() : -1;
            ArrayList items = new ArrayList<>();
            List elements = array.asList();
            int size = elements.size();
            int elementIndex = 0;
            while (elementIndex < size) {
                Object element = elements.get(elementIndex);
                elementIndex++;
                JsonElement elementValue = (JsonElement) element;
                Intrinsics.checkNotNull(elementValue);
                String serialized = serializeValue(elementValue, format);
                if (format.r() > 0 && serialized.length() > format.r()) {
                    serialized = null;
                }
                if (serialized != null) {
                    items.add(serialized);
                }
            }
            String separator = format.o();
            Intrinsics.checkNotNullExpressionValue(separator, "getArraySeparator(...)");
            String joined = CollectionsKt.joinToString(items, separator, "", "", limit, "...", null);
            int end = joined.length() - 1;
            if (end >= 0) {
                while (true) {
                    int previous = end - 1;
                    if (joined.charAt(end) != format.o().charAt(0)) {
                        end++;
                        trimmed = joined.subSequence(0, end);
                        break;
                    }
                    if (previous < 0) {
                        break;
                    }
                    end = previous;
                }
            }
            return trimmed.toString();
        }
        // Strings skip JSON quoting; JsonNull and numbers fall through to toString.
        boolean isPrimitive = value instanceof JsonPrimitive;
        if (isPrimitive && value.getAsJsonPrimitive().isString()) {
            String text = value.getAsString();
            Intrinsics.checkNotNull(text);
            return text;
        }
        if (isPrimitive && value.getAsJsonPrimitive().isBoolean()) {
            if (value.getAsJsonPrimitive().getAsBoolean()) {
                return "1";
            }
            return "0";
        }
        String text = value.toString();
        Intrinsics.checkNotNull(text);
        return text;
    }

    public static ProtoList doubleSize(ProtoList list) {
        // Returns a copy with room for twice the current size; an empty list gives capacity 0.
        return list.copyWithCapacity(list.size() * 2);
    }

    public static PropertyReference1Impl createPropertyReference(Class owner, String name, String signature) {
        // Wraps the property in a Kotlin reference and passes it through Reflection.property1
        // before returning the same instance.
        PropertyReference1Impl reference = new PropertyReference1Impl(owner, name, signature, 0);
        Reflection.property1(reference);
        return reference;
    }

    public static int zeroBasedIndex(int ordinal) {
        // Shifts a one-based value down by one. Example: 1 gives 0, while 0 throws
        // NullPointerException through throw null.
        if (ordinal != 0) {
            return ordinal - 1;
        }
        throw null;
    }

    public static int combineHash(int value, int hash) {
        // Mixes value into hash and multiplies by 31, wrapping on overflow. Example: value 2 with
        // hash 5 gives 217.
        return (Integer.hashCode(value) + hash) * 31;
    }

    public static int combineHashList(int hash, List list) {
        // Same mixing step as combineHash, using the list's own hashCode.
        return (list.hashCode() + hash) * 31;
    }

    public static int hashStringWithSeed(String str, int seed) {
        // Delegates with 31 as the multiplier and seed as the starting value.
        return RegexBuilder.hashWith(seed, 31, str);
    }

    public static String getDigestAlgorithmName(int digestAlgorithm) {
        // Digest id 1 is SHA-256 and 2 is SHA-512; any other id throws IllegalArgumentException.
        if (digestAlgorithm == 1) {
            return "SHA-256";
        }
        if (digestAlgorithm == 2) {
            return "SHA-512";
        }
        throw new IllegalArgumentException("Unknown content digest algorthm: " + digestAlgorithm);
    }

    /**
     * Computes, for each digest id, the chunked content digest that APK Signature Scheme v2
     * compares against. Each content source is cut into 1 MiB chunks and each chunk is hashed with
     * a marker-and-size prefix. The chunk digests are stored in order after a marker-and-count
     * header, and that concatenation is hashed again. Example: sources of 3,000,000 and 10 bytes
     * give 4 chunks, so the SHA-256 buffer holds 4 × 32 + 5 = 133 bytes.
     */
    public static byte[][] computeContentDigests(int[] digestAlgorithms, DataSource[] contents) throws DigestException {
        long totalChunks = 0L;
        for (DataSource content : contents) {
            // Ceiling division by 1048576. Example: 3,000,000 bytes gives 3 chunks, and a 0-byte
            // source gives none.
            totalChunks += (content.size() + 1048575L) / 1048576L;
        }
        // Limits the count so that the int cast and the buffer size, up to 2097150 × 64 + 5 bytes,
        // stay within int range.
        if (totalChunks >= 2097151L) {
            throw new DigestException("Too many chunks: " + totalChunks);
        }
        int chunkCount = (int) totalChunks;
        byte[][] digestsOfChunks = new byte[digestAlgorithms.length][];
        for (int algorithmIndex = 0; algorithmIndex < digestAlgorithms.length; algorithmIndex++) {
            int digestAlgorithm = digestAlgorithms[algorithmIndex];
            int digestLength;
            if (digestAlgorithm != 1) {
                if (digestAlgorithm != 2) {
                    throw new IllegalArgumentException("Unknown content digest algorthm: " + digestAlgorithm);
                }
                digestLength = 64;
            } else {
                digestLength = 32;
            }
            // Layout: one marker byte, the little-endian chunk count in bytes 1-4, then one
            // fixed-length digest slot per chunk.
            byte[] concatenated = new byte[digestLength * chunkCount + 5];
            concatenated[0] = 90;
            writeLittleEndianInt(chunkCount, concatenated);
            digestsOfChunks[algorithmIndex] = concatenated;
        }
        // Each chunk is prefixed by its own marker byte and its little-endian size, written into
        // bytes 1-4 for every chunk.
        byte[] chunkPrefix = new byte[5];
        chunkPrefix[0] = -91;
        int length = digestAlgorithms.length;
        MessageDigest[] messageDigests = new MessageDigest[length];
        int algorithmIndex = 0;
        while (algorithmIndex < digestAlgorithms.length) {
            String digestAlgorithmName = getDigestAlgorithmName(digestAlgorithms[algorithmIndex]);
            try {
                messageDigests[algorithmIndex] = MessageDigest.getInstance(digestAlgorithmName);
                algorithmIndex++;
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(digestAlgorithmName.concat(" digest not supported"), e);
            }
        }
        int sectionIndex = 0;
        int chunkIndex = 0;
        for (DataSource content : contents) {
            long remaining = content.size();
            long offset = 0L;
            // chunkIndex runs across all sources, so each source's chunk digests land right after
            // the previous source's.
            while (remaining > 0L) {
                int chunkSize = (int) Math.min(remaining, 1048576L);
                writeLittleEndianInt(chunkSize, chunkPrefix);
                for (int digestIndex = 0; digestIndex < length; digestIndex++) {
                    // The prefix must reach every digest before the chunk bytes, so that each
                    // chunk hash covers prefix then data.
                    messageDigests[digestIndex].update(chunkPrefix);
                }
                int digestIndex;
                try {
                    // content.feedDigests receives all digests with this chunk's offset and size.
                    content.feedDigests(messageDigests, offset, chunkSize);
                    digestIndex = 0;
                } catch (IOException e) {
                    throw new DigestException("Failed to digest chunk #" + chunkIndex + " of section #" + sectionIndex, e);
                }
                for (; digestIndex < digestAlgorithms.length; digestIndex++) {
                    int digestAlgorithm = digestAlgorithms[digestIndex];
                    byte[] concatenated = digestsOfChunks[digestIndex];
                    int digestLength;
                    if (digestAlgorithm != 1) {
                        if (digestAlgorithm != 2) {
                            throw new IllegalArgumentException("Unknown content digest algorthm: " + digestAlgorithm);
                        }
                        digestLength = 64;
                    } else {
                        digestLength = 32;
                    }
                    MessageDigest messageDigest = messageDigests[digestIndex];
                    // digest(buf, offset, len) writes into the chunk's slot and resets the
                    // MessageDigest, so the next chunk starts a fresh hash.
                    int written = messageDigest.digest(concatenated, chunkIndex * digestLength + 5, digestLength);
                    if (written != digestLength) {
                        throw new RuntimeException("Unexpected output size of " + messageDigest.getAlgorithm() + " digest: "
                                + written);
                    }
                }
                long chunkLength = chunkSize;
                remaining -= chunkLength;
                chunkIndex++;
                offset += chunkLength;
            }
            sectionIndex++;
        }
        // Each returned entry is the digest of that algorithm's whole buffer, in the same order as
        // digestAlgorithms.
        byte[][] result = new byte[digestAlgorithms.length][];
        for (int resultIndex = 0; resultIndex < digestAlgorithms.length; resultIndex++) {
            int digestAlgorithm = digestAlgorithms[resultIndex];
            byte[] concatenated = digestsOfChunks[resultIndex];
            String digestAlgorithmName = getDigestAlgorithmName(digestAlgorithm);
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance(digestAlgorithmName);
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(digestAlgorithmName.concat(" digest not supported"), e);
            }
            result[resultIndex] = instance.digest(concatenated);
        }
        return result;
    }

    public static X509Certificate[][] extractCertificatesFromFile(String path) throws FileStorageException, IOException {
        // Opens path read-only for extractSignerCertificates. The finally block also closes the
        // file when extraction throws, and ignores a close error so the original exception still
        // propagates.
        RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
        X509Certificate[][] certificates;
        try {
            certificates = extractSignerCertificates(randomAccessFile);
            randomAccessFile.close();
        } finally {
            try {
                randomAccessFile.close();
            } catch (IOException e) {}
        }
        return certificates;
    }

    /**
     * Finds the ZIP end record, locates the APK Signing Block just before the central directory,
     * and finds the v2 entry in it. It verifies every signer, then recomputes the content digests
     * over the file to confirm the signed digests. Returns one certificate chain per signer, in
     * block order.
     */
    public static X509Certificate[][] extractSignerCertificates(RandomAccessFile randomAccessFile) throws FileStorageException, IOException {
        long length = randomAccessFile.length();
        int digestIndex = 0;
        Pair eocdPair;
        // 22 bytes is the smallest possible ZIP end-of-central-directory record, so shorter files
        // skip the search.
        if (length < 22L) {
            eocdPair = null;
        } else {
            eocdPair = MathUtil.findEndOfCentralDirectory(randomAccessFile, 0);
            if (eocdPair == null) {
                // The first search allows no trailing archive comment; the retry allows one of up
                // to 65535 bytes, the largest comment length a ZIP record can declare.
                eocdPair = MathUtil.findEndOfCentralDirectory(randomAccessFile, 65535);
            }
        }
        if (eocdPair == null) {
            throw new FileStorageException("Not an APK file: ZIP End of Central Directory record not found in file with "
                    + randomAccessFile.length() + " bytes");
        }
        ByteBuffer eocd = (ByteBuffer) eocdPair.first;
        long eocdOffset = (Long) eocdPair.second;
        // The 20 bytes just before the end record are read. If they start with the value tested
        // below, the file is rejected as ZIP64.
        long zip64LocatorOffset = eocdOffset - 20L;
        if (zip64LocatorOffset >= 0L) {
            randomAccessFile.seek(zip64LocatorOffset);
            if (randomAccessFile.readInt() == 1347094023) {
                throw new FileStorageException("ZIP64 APK not supported");
            }
        }
        ByteOrder order = eocd.order();
        ByteOrder littleEndian = ByteOrder.LITTLE_ENDIAN;
        if (order != littleEndian) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // Bytes 16-19 of the end record hold the central directory offset and bytes 12-15 its
        // size; both are unsigned, so they are masked to long.
        long centralDirOffset = eocd.getInt(eocd.position() + 16) & 0xffffffffL;
        if (centralDirOffset >= eocdOffset) {
            throw new FileStorageException("ZIP Central Directory offset out of range: " + centralDirOffset
                    + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        if (eocd.order() != littleEndian) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // The central directory must end exactly where the end record starts, leaving no gap where
        // extra data could sit.
        if (centralDirOffset + (eocd.getInt(eocd.position() + 12) & 0xffffffffL) != eocdOffset) {
            throw new FileStorageException("ZIP Central Directory is not immediately followed by End of Central Directory");
        }
        // The signing block occupies at least the 8-byte leading size plus the 24-byte footer, so
        // the central directory cannot start before byte 32.
        if (centralDirOffset < 32L) {
            throw new FileStorageException("APK too small for APK Signing Block. ZIP Central Directory offset: " + centralDirOffset);
        }
        // The footer holds the block size in bytes 0-7, followed by sixteen magic bytes.
        ByteBuffer footer = ByteBuffer.allocate(24);
        footer.order(littleEndian);
        randomAccessFile.seek(centralDirOffset - footer.capacity());
        randomAccessFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
        // The footer ends with the APK Signing Block magic.
        if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
            throw new FileStorageException("No APK Signing Block before ZIP Central Directory");
        }
        long blockSize = footer.getLong(0);
        // The size excludes the leading 8-byte size field but includes the footer, so it must be
        // at least 24. The upper bound keeps the size plus 8 within an int allocation.
        if (blockSize < footer.capacity() || blockSize > 2147483639L) {
            throw new FileStorageException("APK Signing Block size out of range: " + blockSize);
        }
        // Total bytes read equal the size plus the leading 8-byte size field. Example: a declared
        // size of 4096 reads 4104 bytes ending at the central directory.
        int totalSize = (int) (8L + blockSize);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0L) {
            throw new FileStorageException("APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize);
        block.order(littleEndian);
        randomAccessFile.seek(blockOffset);
        randomAccessFile.readFully(block.array(), block.arrayOffset(), block.capacity());
        // The copy of the size at the start must equal the one in the footer, or the block is
        // rejected.
        long headerSize = block.getLong(0);
        if (headerSize != blockSize) {
            throw new FileStorageException("APK Signing Block sizes in header and footer do not match: " + headerSize
                    + " vs " + blockSize);
        }
        Pair blockPair = Pair.create(block, blockOffset);
        ByteBuffer signingBlock = (ByteBuffer) blockPair.first;
        long signingBlockOffset = (Long) blockPair.second;
        if (signingBlock.order() != littleEndian) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
        // The id-value pairs lie between the leading size field (bytes 0-7) and the 24-byte
        // footer.
        int end = signingBlock.capacity() - 24;
        if (end < 8) {
            throw new IllegalArgumentException("end < start: " + end + " < 8");
        }
        int capacity = signingBlock.capacity();
        if (end > signingBlock.capacity()) {
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        }
        int limit = signingBlock.limit();
        int position = signingBlock.position();
        ByteBuffer pairs;
        // Position and limit of signingBlock are changed only to take the slice, and the finally
        // block restores them even on failure.
        try {
            ((Buffer) signingBlock).position(0);
            ((Buffer) signingBlock).limit(end);
            ((Buffer) signingBlock).position(8);
            pairs = signingBlock.slice();
            pairs.order(signingBlock.order());
        } finally {
            ((Buffer) signingBlock).position(0);
            ((Buffer) signingBlock).limit(limit);
            ((Buffer) signingBlock).position(position);
        }
        int entryCount = 0;
        // Each pair is an 8-byte length followed by a 4-byte id and the value; the length covers
        // the id and the value.
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new FileStorageException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long entrySize = pairs.getLong();
            // Every entry must hold at least its 4-byte id and fit in an int.
            if (entrySize < 4L || entrySize > 2147483647L) {
                throw new FileStorageException("APK Signing Block entry #" + entryCount + " size out of range: " + entrySize);
            }
            int entryLength = (int) entrySize;
            // The next entry's position is taken before the id is read, so skipping a non-v2 entry
            // ignores how much of it was consumed.
            int nextEntryPosition = pairs.position() + entryLength;
            if (entryLength > pairs.remaining()) {
                throw new FileStorageException("APK Signing Block entry #" + entryCount + " size out of range: " + entryLength
                        + ", available: " + pairs.remaining());
            }
            // Entry id of the APK Signature Scheme v2 block.
            if (pairs.getInt() == 1896449818) {
                // The id was already read, so the value is the entry length minus 4.
                entryLength -= 4;
                ByteBuffer signatureBlock = sliceBuffer(pairs, entryLength);
                FileChannel channel = randomAccessFile.getChannel();
                HashMap contentDigests = new HashMap<>();
                ArrayList signerCertificates = new ArrayList<>();
                CertificateFactory certificateFactory;
                try {
                    certificateFactory = CertificateFactory.getInstance("X.509");
                } catch (CertificateException e) {
                    throw new RuntimeException("Failed to obtain X.509 CertificateFactory", e);
                }
                ByteBuffer signers;
                int signerCount;
                try {
                    signers = getLengthPrefixedSlice(signatureBlock);
                    signerCount = 0;
                } catch (IOException e) {
                    throw new SecurityException("Failed to read list of signers", e);
                }
                while (signers.hasRemaining()) {
                    signerCount++;
                    try {
                        // Each signer's slice is verified in turn; contentDigests gathers the
                        // digests shared across signers, and any failure names the signer number.
                        signerCertificates.add(verifySignerBlock(getLengthPrefixedSlice(signers), contentDigests, certificateFactory));
                    } catch (IOException | BufferUnderflowException | SecurityException e) {
                        throw new SecurityException("Failed to parse/verify signer #" + signerCount + " block", e);
                    }
                }
                // Both an empty signer list and a signer set with no usable digest are rejected.
                if (signerCount < 1) {
                    throw new SecurityException("No signers found");
                }
                if (contentDigests.isEmpty()) {
                    throw new SecurityException("No content digests found");
                }
                if (contentDigests.isEmpty()) {
                    throw new SecurityException("No digests provided");
                }
                // The digest covers three sections: the bytes before the signing block, the
                // central directory, and a copy of the end record. The signing block itself is
                // left out.
                o4.j_2 beforeSigningBlock = new o4.j_2(channel, 0L, signingBlockOffset);
                o4.j_2 centralDirectory = new o4.j_2(channel, centralDirOffset, eocdOffset - centralDirOffset);
                ByteBuffer eocdCopy = eocd.duplicate();
                ByteOrder copyOrder = ByteOrder.LITTLE_ENDIAN;
                eocdCopy.order(copyOrder);
                if (eocdCopy.order() != copyOrder) {
                    throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
                }
                int offsetField = eocdCopy.position() + 16;
                // The signing block offset must fit the 32-bit unsigned offset field of the end
                // record copy.
                if (signingBlockOffset < 0L || signingBlockOffset > 4294967295L) {
                    throw new IllegalArgumentException("uint32 value of out range: " + signingBlockOffset);
                }
                eocdCopy.putInt(eocdCopy.position() + offsetField, (int) signingBlockOffset);
                ads_mobile_sdk.e7_2 eocdSource = new ads_mobile_sdk.e7_2(eocdCopy);
                // Every digest id recorded by the signers is recomputed in one pass, in the map's
                // key order.
                int digestCount = contentDigests.size();
                int[] digestAlgorithms = new int[digestCount];
                Iterator iterator = contentDigests.keySet().iterator();
                int keyIndex = 0;
                while (iterator.hasNext()) {
                    digestAlgorithms[keyIndex] = (Integer) iterator.next();
                    keyIndex++;
                }
                byte[][] actualDigests;
                try {
                    actualDigests = computeContentDigests(digestAlgorithms, new DataSource[]{beforeSigningBlock, centralDirectory, eocdSource});
                } catch (DigestException e) {
                    throw new SecurityException("Failed to compute digest(s) of contents", e);
                }
                // Each recomputed digest is compared with MessageDigest.isEqual, and any
                // difference rejects the APK.
                for (; digestIndex < digestCount; digestIndex++) {
                    int digestAlgorithm = digestAlgorithms[digestIndex];
                    if (!MessageDigest.isEqual((byte[]) contentDigests.get(digestAlgorithm), actualDigests[digestIndex])) {
                        throw new SecurityException(getDigestAlgorithmName(digestAlgorithm).concat(" digest of contents did not verify"));
                    }
                }
                return (X509Certificate[][]) signerCertificates.toArray(new X509Certificate[signerCertificates.size()][]);
            }
            ((Buffer) pairs).position(nextEntryPosition);
        }
        // Reached after walking all pairs without finding the v2 entry id.
        throw new FileStorageException("No APK Signature Scheme v2 block in APK Signing Block");
    }

    /**
     * Reads a four-byte length in the buffer's byte order and returns a slice of that many bytes,
     * moving the source position past them.
     */
    public static ByteBuffer getLengthPrefixedSlice(ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer.remaining() < 4) {
            throw new IOException("Remaining buffer too short to contain length of length-prefixed field. Remaining: "
                    + byteBuffer.remaining());
        }
        int length = byteBuffer.getInt();
        // A negative length throws IllegalArgumentException, while a length longer than what
        // remains throws IOException.
        if (length < 0) {
            throw new IllegalArgumentException("Negative length");
        }
        if (length > byteBuffer.remaining()) {
            throw new IOException("Length-prefixed field longer than remaining buffer. Field length: " + length
                    + ", remaining: " + byteBuffer.remaining());
        }
        return sliceBuffer(byteBuffer, length);
    }

    /**
     * Returns a view of the next size bytes in the buffer's byte order and advances the position
     * past them. The limit is restored afterwards. Example: position 10, size 6 and limit 20 give
     * a slice of bytes 10-15 and leave the position at 16.
     */
    public static ByteBuffer sliceBuffer(ByteBuffer byteBuffer, int size) {
        if (size < 0) {
            throw new IllegalArgumentException("size: " + size);
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position();
        int end = size + position;
        // end < position catches int overflow of size plus position, and end > limit rejects
        // reading past the readable data.
        if (end < position || end > limit) {
            throw new BufferUnderflowException();
        }
        ((Buffer) byteBuffer).limit(end);
        ByteBuffer slice;
        try {
            slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            ((Buffer) byteBuffer).position(end);
        } finally {
            ((Buffer) byteBuffer).limit(limit);
        }
        return slice;
    }
}
