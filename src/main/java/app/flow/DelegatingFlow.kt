/*
 * Wraps an upstream flow and, when collected, routes it through one of several collector adapters
 * chosen by stateIndex, with context supplying the object each adapter needs. Indices 0 to 2 wrap
 * the downstream collector in a LambdaCollector, index 3 wraps it in a ym2, and any other index
 * treats context as a catch handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import ads_mobile_sdk.on2
import ads_mobile_sdk.qc1
import ads_mobile_sdk.ym2

import app.crypto.vb_2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catchImpl

/** Flow that forwards an upstream flow through a collector or a catch handler, chosen by [stateIndex]. */
class DelegatingFlow(val upstream: Flow<Any?>, val context: Any?, val stateIndex: Int) : Flow<Any?> {

    /**
     * Index 4 falls into the else branch, so this constructor builds the catch form and stores
     * action as context.
     */
    constructor(upstream: Flow<Any?>, action: suspend FlowCollector<Any?>.(Throwable) -> Unit) : this(upstream, action, 4)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (this.stateIndex) {
            0 -> {
                // This case requires the upstream itself to be a DelegatingFlow, otherwise the
                // cast throws ClassCastException.
                val valueCollector = LambdaCollector(0, collector, this.context as PreferenceStore)
                (this.upstream as DelegatingFlow).collect(valueCollector)
            }
            1 -> {
                val resultCollector = LambdaCollector(1, collector, this.context as qc1)
                this.upstream.collect(resultCollector)
            }
            2 -> {
                // Flow index 2 maps to collector index 3, which is the payload-mapping behaviour.
                val mappingCollector = LambdaCollector(3, collector, this.context as vb_2)
                this.upstream.collect(mappingCollector)
            }
            3 -> {
                val forwardingCollector = ym2(collector, this.context as on2)
                this.upstream.collect(forwardingCollector)
            }
            else -> {
                // Collects the upstream and hands a caught exception to the handler.
                val cause = this.upstream.catchImpl(collector)
                // catchImpl returns null when the upstream completes normally. The handler
                // therefore runs only for a caught exception, and it may emit further values to
                // the same collector.
                if (cause != null) {
                    val handler = this.context as suspend FlowCollector<Any?>.(Throwable) -> Unit
                    handler.invoke(collector, cause)
                }
            }
        }
    }
}
