/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the block that puts a banner ad's view into its frame off the
 * main thread.
 */
package ads_mobile_sdk

import kotlinx.coroutines.CoroutineScope

class nz(private val ad: td1, private val unused: Any?, private val flags: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val frame = fv2(ad.m.context, ad.l())
        frame.addView(ad.m)
        return frame
    }
}
