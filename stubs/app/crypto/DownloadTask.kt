/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a step run once the ad's layout is known (app.crypto.MapExtrasLauncher).
 */
package app.crypto

import ads_mobile_sdk.nn3

interface DownloadTask {
    suspend fun applyExtras(layout: nn3)
}
