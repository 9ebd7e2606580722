/*
 * Launches one coroutine per extras entry, but only when both flagged layout rects have exactly
 * the size of the current rect. The scope and map are read back from the inherited fields a and
 * b_4.
 */
package app.crypto

import ads_mobile_sdk.nn3
import ads_mobile_sdk.qn1
import ads_mobile_sdk.zj

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapExtrasLauncher(scope: CoroutineScope, extras: Map<*, *>) :
    androidx.appcompat.app.d0_2(scope, extras), DownloadTask {
    override suspend fun applyExtras(layout: nn3) {
        val width = layout.d.width()
        val height = layout.d.height()
        // Each side counts only when its flag is set and its rect matches d; if d is 100x50, then
        // g and i must both be 100x50.
        val firstMatches = layout.h && layout.g.height() == height && layout.g.width() == width
        val secondMatches = layout.j && layout.i.height() == height && layout.i.width() == width
        if (firstMatches && secondMatches) {
            for (entry in (b_4 as Map<*, *>).entries) {
                val task = qn1(entry.key as String, entry.value, null)
                (a as CoroutineScope).launch(EmptyCoroutineContext, block = zj(task, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }
}
