/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: whether the device is an emulator, whose hashed device
 * id is a fixed one (misc.SharedHelper.getHashedDeviceId).
 */
package common;

import android.os.Build;

public final class DeviceEnvironment {
    private DeviceEnvironment() {
    }

    public static boolean usesFixedDeviceId() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator")
                || model.contains("Android SDK built for") || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
