/*
 * Computes the MD5 hex string of a string's bytes. It uses one MessageDigest shared by the whole
 * class, created once when the class loads. A private helper turns the digest bytes into lowercase
 * hex.
 */
package app.util2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class FileNames {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * One shared digest instance; every hash of a string goes through it while holding the class
     * lock.
     */
    public static MessageDigest digest = null;
    static {
        try {
            digest = MessageDigest.getInstance("MD5");
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.err.println(FileNames.class.getName() + "failure");
            e.printStackTrace();
        }
    }
    public static String md5Hex(String str) {
        String md5Hex;
        // getBytes() uses the platform default charset, so non-ASCII text can hash differently on
        // platforms with different defaults.
        byte[] bytes = str.getBytes();
        // MessageDigest keeps internal state, so calls on the shared instance are serialized;
        // digest() also resets it for the next caller.
        synchronized (FileNames.class) {
            md5Hex = md5Hex(digest.digest(bytes));
        }
        return md5Hex;
    }

    private static String md5Hex(byte[] hash) {
        int length = hash.length;
        StringBuffer stringBuffer = new StringBuffer(length * 2);
        for (int i = 0; i < length; i++) {
            byte value = hash[i];
            char[] digits = HEX_DIGITS;
            // Each byte becomes two characters, high nibble first. For example, byte 0xA7 gives
            // (0xA7 & 240) >> 4 = 10, which is 'a', and 0xA7 & 15 = 7, giving "a7"; masking also
            // removes sign extension for negative bytes.
            char high = digits[(value & 240) >> 4];
            char low = digits[value & 15];
            stringBuffer.append(high);
            stringBuffer.append(low);
        }
        return stringBuffer.toString();
    }
}
