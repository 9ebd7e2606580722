package app.util;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Digest
{
    public static final String TAG = Md5Digest.class.getSimpleName();
    public static final MessageDigest md5Digest;

    static {

        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                // Nothing is logged here; the digest stays null when MD5 is unavailable.
            }
        }
        // Holds null when the platform offers no MD5 provider, so every user must check for null
        // before digesting.
        md5Digest = m;
    }
}
