/*
 * Adapts a downstream target into a FlowCollector whose emit behaviour is chosen by stateIndex,
 * with delegate and context carrying the objects each case needs. Indices 0, 1 and 3 transform
 * each value and emit it to delegate as a collector. Index 2 runs a kn2 block on the context held
 * in delegate. Index 4 records downstream exceptions in a Ref. Any other index tests values with
 * delegate as a predicate and stops at the first match.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import ads_mobile_sdk.av0
import ads_mobile_sdk.hv0
import ads_mobile_sdk.kn2
import ads_mobile_sdk.pn2
import ads_mobile_sdk.qc1
import ads_mobile_sdk.qn2

import android.os.Bundle

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.protobuf.j1_2

import app.crypto.k6_2
import app.crypto.nd_2
import app.crypto.o9_2
import app.crypto.vb_2
import app.crypto.y3_2

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext

/** Collector shared by several flow operators; [stateIndex] selects the behaviour. */
class LambdaCollector(val stateIndex: Int, val delegate: Any?, val context: Any?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            0 -> {
                // Maps stored preferences to the single saved value.
                val preferences = value as Preferences
                (delegate as FlowCollector<Any?>).emit(StoredValue(preferences[PreferenceKeys.STORED_VALUE]))
            }
            1 -> {
                val result = value as k6_2
                val owner = context as qc1
                val collector = delegate as FlowCollector<Any?>
                // The emitted pair joins the result with response info, which is built fresh for
                // hv0 results and taken from owner.e for av0 results.
                val pair: Pair<k6_2, y6.y_2>
                if (result is hv0) {
                    val loaded = result.b as nd_2
                    // Metadata is copied only when the loaded z0 flag is false. Assigning field by
                    // field keeps the owner's own target objects in place.
                    if (!loaded.b().z0) {
                        // Copies the loaded trace metadata into the owner's one.
                        val traceMeta = owner.h
                        val traceMetaSet = loaded.a()
                        val source = traceMetaSet.c
                        val target = traceMeta.c
                        target.b_4 = source.b_4
                        target.d = source.d
                        target.e = source.e
                        target.a = source.a
                        target.c = source.c
                        target.f = source.f
                        target.h = source.h
                        val sourceExtra = traceMetaSet.d
                        val targetExtra = traceMeta.d
                        targetExtra.b_4 = sourceExtra.b_4
                        targetExtra.c = sourceExtra.c
                    }
                    val info = owner.e
                    val source = loaded.g()
                    val loadedLabel = info.e?.b()
                    val extras: Bundle = info.a(source)
                    val responseInfo = y6.y_2(loadedLabel, info.b, extras, info.e, info.f)
                    // The new info is handed to loaded.a before the pair is emitted.
                    loaded.a(responseInfo)
                    pair = Pair(result, responseInfo)
                } else {
                    // Results that are neither hv0 nor av0 throw j1_2 and are never emitted.
                    if (result !is av0) {
                        throw j1_2(0.toByte(), 10)
                    }
                    val responseInfo = owner.e.a()
                    // av0 results are also passed to owner.j together with their response info.
                    owner.j.a(result, responseInfo)
                    pair = Pair(result, responseInfo)
                }
                collector.emit(pair)
            }
            2 -> {
                val event = value as o9_2
                val owner = context as y3_2
                val dispatcher = delegate as CoroutineContext
                // Only qn2 and pn2 events start work, through kn2 with mode 0 or 2. Other events
                // are dropped, and this case never emits downstream.
                if (event is qn2) {
                    withContext(dispatcher, kn2(owner, event, null, 0))
                } else if (event is pn2) {
                    withContext(dispatcher, kn2(owner, event, null, 2))
                }
            }
            3 -> {
                // Maps the payload of a successful result, passes failures through.
                var result = value as k6_2
                if (result is hv0) {
                    // The function held in vb_2.c replaces the payload, which is rewrapped in a
                    // new hv0. av0 values pass through unchanged.
                    result = hv0(((context as vb_2).c as (Any?) -> Any?).invoke(result.b))
                } else if (result !is av0) {
                    throw j1_2(0.toByte(), 10)
                }
                (delegate as FlowCollector<Any?>).emit(result)
            }
            4 -> {
                // Remembers an exception thrown downstream before rethrowing it.
                try {
                    (delegate as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (context as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the failure propagating, so the Ref only records which
                    // exception came from downstream.
                    throw e
                }
            }
            else -> {
                // Stores the first value matching the predicate and aborts the flow.
                if ((delegate as suspend (Any?) -> Boolean).invoke(value)) {
                    (context as Ref.ObjectRef<Any?>).element = value
                    // Passing this as the owner lets whoever catches the exception tell that the
                    // abort came from this collector. No later values are examined.
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
