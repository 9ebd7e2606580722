/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the device part of the ad request (key "device"); AdRequestParams only creates it empty.
 */
package app.request.model;

public final class DeviceInfo {
    // The argument is ignored; every field keeps its default.
    public DeviceInfo(int unused) {}
}
