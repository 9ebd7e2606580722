/*
 * Gathers ad request signals from a set of source configs into one shared p_2 extras object.
 * fetchAdRequestSignals runs collectSignals under a trace and an overall timeout. collectSignals
 * drops skipped or disabled configs and applies the updaters of tr configs first. It then runs
 * each remaining source through collectSignal, with ASYNC sources started on backgroundScope under
 * signalJob and the others in sequence. A failed REQUIRED source raises c43, which collectSignals
 * turns into an ev0 result.
 */
package app.request.model

import ads_mobile_sdk.ae1
import ads_mobile_sdk.ao
import ads_mobile_sdk.av0
import ads_mobile_sdk.bv0
import ads_mobile_sdk.c43
import ads_mobile_sdk.e63
import ads_mobile_sdk.ev0
import ads_mobile_sdk.fw0
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hv0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.j53
import ads_mobile_sdk.lw0
import ads_mobile_sdk.mv0
import ads_mobile_sdk.o43
import ads_mobile_sdk.ou0
import ads_mobile_sdk.q63
import ads_mobile_sdk.qr0
import ads_mobile_sdk.rg3
import ads_mobile_sdk.tr
import ads_mobile_sdk.tu0
import ads_mobile_sdk.uw0
import ads_mobile_sdk.vq
import ads_mobile_sdk.wq
import ads_mobile_sdk.xh3

import app.crypto.a3_2
import app.crypto.k6_2
import app.crypto.n7_2
import app.crypto.pc

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope as b0_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException as v1_2
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeout

/** Collects signals from the configured signal source configs. */
class SignalCollector(
  val signalSourceConfigs: Set<q63>,
  uiScope: b0_2,
  val backgroundScope: b0_2,
  val flags: qr0,
  val baseRequest: y6.k_2,
  val internalAdRequestEventEmitter: pc,
) {
  /**
   * Initiates and collects all configured signal sources, updating the collected signals for each
   * signal as it completes.
   */
  suspend fun collectSignals(): Any {
    internalAdRequestEventEmitter.a(baseRequest)
    val signalJob = Job()
    val extras = p_2()

    // The flag holds comma-separated integer IDs; entries that fail toInt or lw0.a are dropped, so
    // "3,x,7" keeps at most the IDs for 3 and 7.
    val signalIdsToSkipString: String =
      flags.a("gad:signal_ids_to_skip", "", ao.`a$26`) as String

    // Set of signal IDs to skip during collection.
    val signalIdsToSkip: Set<lw0> =
      signalIdsToSkipString.split(",").toSet().mapNotNull { try { lw0.a(it.toInt()) } catch (e: Exception) { null } }.toSet()

    // A config stays when its e callback is null or returns anything but false, and its ID is not
    // in the skip set.
    val filteredSignalSourceConfigs = signalSourceConfigs
      .filter { it.e?.invoke() != false }
      .filter { !signalIdsToSkip.contains(it.b().a()) }

    // The non-text list is mutable so tr configs without an updater can be appended and collected
    // like other sources.
    val (textSignalSourceConfigs, nonTextSignalSourceConfigs) =
      filteredSignalSourceConfigs.partition { it is tr }.let { it.first.filterIsInstance<tr>() to it.second.toMutableList() }

    try {
      // tr updaters write into extras in order before any other source starts; any exception
      // cancels signalJob and returns bv0 at once.
      textSignalSourceConfigs.forEach { signalSourceConfig ->
        val signalUpdater = signalSourceConfig.f.k() as n7_2?
        if (signalUpdater == null) {
          // Treat as a nonTextSignalSource if null.
          nonTextSignalSourceConfigs.add(signalSourceConfig)
        } else {
          val trace: rg3 = hh3.a(
            fw0.CUI_NAME_SIGNAL_UPDATE_SIGNALS,
            emptyList<Any>(),
            true,
          )
          trace.use {
            try {
              hh3.a().e().t = e63(signalSourceConfig.f.a(), 6)
              signalUpdater.a(extras)
            } catch (e: Throwable) {
              trace.b(e)
              if (e is a3_2) {
                throw e
              }
              trace.a(e)
              // TimeoutCancellationException is a subclass of CancellationException, so it must be
              // checked first to map to uw0 rather than ou0.
              if (e is v1_2) {
                throw uw0(e)
              }
              if (e is CancellationException) {
                throw ou0(e)
              }
              if (e is mv0) {
                throw e
              }
              throw tu0(e)
            }
          }
        }
      }
    } catch (e: Exception) {
      signalJob.cancel(null)
      return bv0(e, null, null, 6)
    }
    // Sources not marked ASYNC, including appended tr configs, run sequentially on the caller's
    // coroutine.
    val (asyncSignalSourceConfigs, syncSignalSourceConfigs) = nonTextSignalSourceConfigs.partition { it.b == o43.ASYNC }
    // Async jobs start before the sync loop and overlap with it; their parent signalJob lets a
    // failure cancel all of them.
    val nonTextSignalSourceCollectionJobs =
      asyncSignalSourceConfigs.map { signalSource ->
        backgroundScope.async(signalJob) { collectSignal(signalSource, extras) }
      }
    try {
      syncSignalSourceConfigs.forEach { signalSource: q63 ->
        this.collectSignal(signalSource, extras)
      }
      // awaitAll rethrows the first failed job's exception, which the catches below map.
      nonTextSignalSourceCollectionJobs.awaitAll()
    } catch (e: c43) {
      signalJob.cancel(null)
      return ev0(e.a, ae1.INTERNAL_ERROR)
    } catch (e: Exception) {
      signalJob.cancel(null)
      return bv0(e, null, null, 6)
    }
    // The result wraps the same extras that every updater wrote into.
    return hv0(extras)
  }

  /** Collects the ad request signals within the configured timeout. */
  suspend fun fetchAdRequestSignals(): Any {
    val trace: rg3 =
      hh3.a(
        fw0.CUI_NAME_ADREQUEST_SIGNALS,
        emptyList<Any>(),
        true,
      )
    return trace.use {
      try {
        val result: k6_2 =
          try {
            // An overrun of flags.w0() is caught as v1_2 and returned as iv0 instead of thrown.
            val timeout = flags.w0()
            (withTimeout(timeout) { collectSignals() } as k6_2)
              .also { internalAdRequestEventEmitter.f() }
          } catch (timeoutCause: v1_2) {
            iv0(timeoutCause, 1)
          }
        // A failure result is passed to xh3.a before being returned.
        if (result is av0) {
          xh3.a(result, false)
        }
        result
      } catch (e: Throwable) {
        trace.b(e)
        if (e is a3_2) {
          throw e
        }
        trace.a(e)
        if (e is v1_2) {
          throw uw0(e)
        }
        if (e is CancellationException) {
          throw ou0(e)
        }
        if (e is mv0) {
          throw e
        }
        throw tu0(e)
      }
    }
  }

  suspend fun collectSignal(signalSource: q63, extras: p_2) {
    val signalResult: k6_2 =
      try {
        // In INTEGRATION_TEST mode with a positive flag, the larger value wins. For example, d=200
        // and a flag of 1000 give 1000. Otherwise the source's own d is used.
        val timeout: Long =
          if (vq.a == wq.INTEGRATION_TEST && sd.a_2.c((flags.a("gads:integration_signal_timeout:ms",
              sd.a_2(0L),
              ao.`a$21`)
              as sd.a_2).a, 0L) > 0) {
            maxOf(sd.a_2(signalSource.d),
              flags.a("gads:integration_signal_timeout:ms",
                sd.a_2(0L),
                ao.`a$21`) as sd.a_2).a
          } else {
            signalSource.d
          }
        withTimeout(timeout) { signalSource.b().execute() } as k6_2
      } catch (e: Exception) {
        bv0(e, null, null, 6)
      }

    // On success, the result's b is applied as an n7_2 updater to the shared extras.
    if (signalResult is hv0) {
      val trace: rg3 =
        hh3.a(
          fw0.CUI_NAME_SIGNAL_UPDATE_SIGNALS,
          emptyList<Any>(),
          true,
        )
      trace.use {
        try {
          hh3.a().e().t = e63(signalSource.b().a(), 6)
          (signalResult.b as n7_2).a(extras)
        } catch (e: Throwable) {
          trace.b(e)
          if (e is a3_2) {
            throw e
          }
          trace.a(e)
          if (e is v1_2) {
            throw uw0(e)
          }
          if (e is CancellationException) {
            throw ou0(e)
          }
          if (e is mv0) {
            throw e
          }
          throw tu0(e)
        }
      }
    } else if (signalResult is av0 && signalSource.a == j53.REQUIRED) {
      throw c43(
        "Required signal with id ${signalSource.b().a().name} failed: $signalResult",
      )
    }
  }
}
