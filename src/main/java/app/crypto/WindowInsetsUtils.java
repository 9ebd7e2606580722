/*
 * Static wrappers around Android window-inset and package-manager calls. Four getters each pick
 * one rounded screen corner from the insets by its RoundedCorner position constant, and
 * requestChecksums asks the package manager for checksums of a named package. Each returns or
 * forwards the platform result unchanged.
 */
package app.crypto;

import android.content.pm.PackageManager;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public abstract class WindowInsetsUtils {
    public static RoundedCorner getBottomLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(3);
    }

    public static RoundedCorner getBottomRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(2);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(0);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }

    /**
     * false leaves split APKs out; the certificate list and listener pass straight through,
     * results arrive later on the listener, and an unknown package name throws
     * NameNotFoundException.
     */
    public static void requestChecksums(PackageManager packageManager, String str, ArrayList arrayList, PackageManager.OnChecksumsReadyListener checksumCallback) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        packageManager.requestChecksums(str, false, 8, arrayList, checksumCallback);
    }
}
