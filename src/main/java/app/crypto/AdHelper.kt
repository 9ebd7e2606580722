/*
 * One class, with no fields of its own, implements a set of unrelated interfaces: byte reads and
 * range copies, stack-trace trimming, thread-pool factories, a type predicate, a pager page
 * transformer, header and config defaults, and card shadow padding. The companion object adds an
 * enum lookup, a config builder and emoji-aware text deletion. Because nothing is stored on the
 * instance, the methods share no state and need no call order. Each method works from its
 * arguments, except get, createConfig and createBannerView, which also use object creation, the
 * clock or static calls.
 */
package app.crypto

import ads_mobile_sdk.fv2
import ads_mobile_sdk.nz
import ads_mobile_sdk.ru0
import ads_mobile_sdk.sb0
import ads_mobile_sdk.td1
import ads_mobile_sdk.tl
import ads_mobile_sdk.ws3

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.Selection
import android.util.Log
import android.view.View

import android.view.inputmethod.InputConnection

import androidx.cardview.widget.CardView
import androidx.emoji2.text.EmojiSpan
import androidx.viewpager.widget.ViewPager

import app.util2.Marker

import banner.BannerAdResult
import bytes.ByteStringAccess
import card.DownloadDatabase
import di.ProvidedInstance
import records.RecordRequest
import scan.FileScanMapper
import session.SessionSettings
import settings.ConfigParser
import settings.FeatureFlags
import settings.ResultValue
import shape.RoundedBackground
import shape.ShadowMetrics
import stacktrace.StackTraceTrimmer

import com.google.android.gms.internal.base.zaq
import com.google.android.datatransport.Transformer
import com.google.android.gms.internal.play_billing.zzkw

import io.reactivex.functions.Predicate

import java.lang.reflect.InvocationHandler
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.withContext

import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface
import org.json.JSONObject

/**
 * Both constructors build the same field-less object, so any instance behaves like any other.
 */
class AdHelper() : 
    ByteStringAccess, SelfFactory, 
    Predicate<Any>, ViewPager.PageTransformer,
    ConfigParser, StackTraceTrimmer, SpeculativeLoadingParametersBoundaryInterface, zaq, Provider<Any?>, Transformer<Any?, Any?>, Marker {

    override fun byteAt(data: ws3, i: Int): Byte = data.a(i)


    /**
     * Each call builds a new ProvidedInstance; nothing is cached between calls.
     */
    override fun get(): Any? = ProvidedInstance()

    /**
     * The Int argument only selects the secondary constructor, which ignores its value.
     */
    override fun newInstance(): SelfFactory = AdHelper(0)

    constructor(variant: Int) : this()

    /**
     * A trace of 1024 frames or fewer comes back as the same array, not a copy. For a 3000-frame
     * trace the result holds frames 0 to 511, then frames 2488 to 2999.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<out StackTraceElement?> {
        // Oversized traces keep their first and last 512 frames.
        if (elements.size <= 1024) return elements
        // The two copies below fill all 1024 slots, so no null is left despite the nullable array
        // type.
        val newArray = arrayOfNulls<StackTraceElement>(1024)
        System.arraycopy(elements, 0, newArray, 0, 512)
        // The source offset size - 512 picks the tail; since size is over 1024, the head and tail
        // ranges never overlap.
        System.arraycopy(elements, elements.size - 512, newArray, 512, 512)
        return newArray
    }

    /**
     * Returns bytes from i1 up to but not including i2 in a new ws3; for example i1 = 2 and i2 = 5
     * copies three bytes, and i1 == i2 gives an empty array.
     */
    override fun copyRange(data: ws3, i1: Int, i2: Int): ws3 {
        // Rejects a negative start, reversed bounds and an end past the backing array; i2 equal to
        // the size is allowed because the end is exclusive.
        if (i1 < 0 || i1 > i2 || i2 > data.a.size) throw IndexOutOfBoundsException()
        val len = i2 - i1
        val newBytes = if (len == 0) ByteArray(0) else {
            val arr = ByteArray(len)
            System.arraycopy(data.a, i1, arr, 0, len)
            arr
        }
        return ws3(newBytes)
    }

    /**
     * True only when value is a RecordRequest or a subclass of it.
     */
    override fun test(value: Any): Boolean = RecordRequest::class.java.isInstance(value)

    /**
     * Both arguments are ignored: the result is always a four-thread pool with the default thread
     * factory.
     */
    override fun zab(level: Int, priority: Int): ExecutorService = zac(4, Executors.defaultThreadFactory(), 2)

    /**
     * level sets both the core and the maximum pool size, so the pool never grows past it. The
     * queue is unbounded, so extra tasks wait instead of being rejected. priority is not read.
     */
    override fun zac(level: Int, threadFactory: ThreadFactory, priority: Int): ExecutorService {
        val executor = ThreadPoolExecutor(level, level, 60L, TimeUnit.SECONDS, 
            LinkedBlockingQueue<Runnable>(), threadFactory)
        // Lets even core threads end after 60 idle seconds, so an idle pool drops to zero threads.
        executor.allowCoreThreadTimeOut(true)
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back to it and resize
        // or reconfigure the pool.
        return Executors.unconfigurableExecutorService(executor)
    }

    /**
     * Single-thread pool: tasks run one at a time in the order they were submitted; the level
     * argument is ignored.
     */
    override fun zaa(threadFactory: ThreadFactory, level: Int): ExecutorService = zac(1, threadFactory, 1)

    /**
     * The binding's background must be a RoundedBackground and its cardView a CardView, or the
     * casts throw ClassCastException.
     */
    fun setCardElevation(binding: DownloadDatabase, elevation: Float) {
        val bg = binding.background as RoundedBackground
        val cardView = binding.cardView as CardView
        val useCompatPadding = cardView.getUseCompatPadding()
        val preventCornerOverlap: Boolean = cardView.getPreventCornerOverlap()
        // Redraws only when the elevation or one of the two flags changed, so repeating a call
        // with the same settings skips the bounds update and invalidation.
        if (elevation != bg.shadowSize || bg.insetForPadding != useCompatPadding || bg.insetForRadius != preventCornerOverlap) {
            bg.shadowSize = elevation
            bg.insetForPadding = useCompatPadding
            bg.insetForRadius = preventCornerOverlap
            // Bounds are recomputed before invalidateSelf so that the redraw uses the new shadow
            // size and insets.
            bg.updateBounds(null)
            bg.invalidateSelf()
        }
        // Without compat padding, the shadow padding is set to zero, which clears any padding left
        // by an earlier call.
        if (!cardView.getUseCompatPadding()) {
            binding.setShadowPadding(0, 0, 0, 0)
            return
        }
        // Reads back the values just stored, so shadowSize here equals elevation.
        val bg2 = binding.background as RoundedBackground
        val shadowSize = bg2.shadowSize
        val cornerRadius = bg2.cornerRadius
        // Rounds up to whole pixels, so 4.2 becomes 5 and the padding is never smaller than the
        // computed value. The horizontal value pads left and right; the vertical value pads top
        // and bottom.
        val hPadding = Math.ceil(ShadowMetrics.horizontalPadding(shadowSize, cornerRadius, cardView.getPreventCornerOverlap()).toDouble()).toInt()
        val vPadding = Math.ceil(ShadowMetrics.verticalPadding(shadowSize, cornerRadius, cardView.getPreventCornerOverlap()).toDouble()).toInt()
        binding.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
    }

    /**
     * The input must be a zzkw, or the cast throws.
     */
    override fun apply(value: Any?): Any? = (value as zzkw).zzQ()

    /**
     * Throws NullPointerException for a null retriever and ClassCastException if source is not a
     * ParcelFileDescriptor.
     */
    fun setDataSource(retriever: MediaMetadataRetriever?, source: Any) {
        retriever!!.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * Empty body: this call neither releases nor closes anything.
     */
    fun release(source: Any) {}

    /**
     * Returns a fresh empty map on each call, so no extra headers are supplied.
     */
    override fun getAdditionalHeaders(): MutableMap<String, String> = HashMap<String, String>()

    /**
     * The JSON is never read; the result depends only on the current time, through createConfig.
     */
    override fun parseConfig(source: FileScanMapper, json: JSONObject): ResultValue = createConfig(source)

    /**
     * Reports JavaScript as disabled, and the next method reports no no-vary-search handler.
     */
    override fun isJavaScriptEnabled(): Boolean = false

    override fun getNoVarySearchData(): InvocationHandler? = null


    companion object {
        /**
         * A null from z1_2.c.get(i) becomes an Exception whose message names this class and the
         * value.
         */
        fun fromValue(i: Int): ads_mobile_sdk.z1_2 = ads_mobile_sdk.z1_2.c.get(i) as ads_mobile_sdk.z1_2?
            ?: throw Exception("Invalid for value enum ${AdHelper::class.java.name}: $i")

        /**
         * The first value is the current time plus 1000 * 60 * 60 = 3,600,000 ms, one hour ahead;
         * the other values are fixed, and source is not used.
         */
        fun createConfig(source: FileScanMapper): ResultValue = ResultValue(
            (System.currentTimeMillis() + 1000 * 60 * 60),
            SessionSettings(8),
            FeatureFlags(true, false, false, 0),
            10.0,
            1.2,
            60
        )

        /**
         * If the range around a collapsed cursor touches an EmojiSpan, deletes that range widened
         * to cover whole spans and returns true. Otherwise it returns false and changes nothing.
         */
        fun deleteEmojiAtCursor(connection: InputConnection, editable: Editable?, beforeLength: Int, afterLength: Int, inCodePoints: Boolean): Boolean {
            if (editable != null) {
                // Negative lengths make the method return false at once.
                if (beforeLength < 0 || afterLength < 0) return false
                val selectionStart: Int = Selection.getSelectionStart(editable)
                val selectionEnd: Int = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor qualifies; a selected range or a missing selection
                // returns false.
                if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) return false
                if (inCodePoints) {
                    // Steps over whole code points; -1 marks a broken surrogate pair.
                    var remaining = Math.max(beforeLength, 0)
                    val length: Int = editable.length
                    var rangeStart = selectionStart
                    // The cursor must lie within the text, else the backward range is invalid.
                    if (rangeStart >= 0 && length >= rangeStart && remaining >= 0) {
                        var pendingLow = false
                        // Example: for text "a😀" with the cursor at 3 and beforeLength 1, index 2
                        // is a low surrogate, so the pair becomes pending. Index 1 is its high
                        // half, which completes one code point, so rangeStart ends at 1.
                        while (remaining != 0) {
                            rangeStart--
                            if (rangeStart < 0) {
                                // Reaching the start of the text clamps to 0, unless a low
                                // surrogate is still waiting for its high half.
                                rangeStart = if (pendingLow) -1 else 0
                                break
                            }
                            val charAt: Char = editable[rangeStart]
                            // The character just passed was a low surrogate, so this one must be
                            // its high half; only then does the pair count as one code point.
                            if (pendingLow) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    rangeStart = -1
                                    break
                                }
                                pendingLow = false
                                remaining--
                            } else if (Character.isSurrogate(charAt)) {
                                if (Character.isHighSurrogate(charAt)) {
                                    rangeStart = -1
                                    break
                                }
                                pendingLow = true
                            } else {
                                remaining--
                            }
                        }
                    } else {
                        rangeStart = -1
                    }
                    var remainingAfter = Math.max(afterLength, 0)
                    val length2: Int = editable.length
                    var rangeEnd = selectionEnd
                    // The same validity check is applied to the forward walk from the end of the
                    // cursor.
                    if (rangeEnd < 0 || length2 < rangeEnd || remainingAfter < 0) {
                        rangeEnd = -1
                    } else {
                        var pendingHigh = false
                        while (remainingAfter != 0) {
                            if (rangeEnd >= length2) {
                                // Reaching the end of the text clamps to the length, unless a high
                                // surrogate is still waiting for its low half.
                                rangeEnd = if (pendingHigh) -1 else length2
                                break
                            }
                            val charAt2: Char = editable[rangeEnd]
                            // The character just passed was a high surrogate, so this one must be
                            // low; then the pair counts and rangeEnd moves past it.
                            if (pendingHigh) {
                                if (!Character.isLowSurrogate(charAt2)) {
                                    rangeEnd = -1
                                    break
                                }
                                remainingAfter--
                                rangeEnd++
                                pendingHigh = false
                            } else {
                                // Walking right, a low surrogate seen first is unpaired. A high
                                // surrogate advances rangeEnd without counting until its partner
                                // is seen.
                                if (Character.isSurrogate(charAt2)) {
                                    if (Character.isLowSurrogate(charAt2)) {
                                        rangeEnd = -1
                                        break
                                    }
                                    rangeEnd++
                                    pendingHigh = true
                                } else {
                                    remainingAfter--
                                    rangeEnd++
                                }
                            }
                        }
                    }
                    // A broken surrogate pair on either side cancels the whole deletion.
                    if (rangeStart == -1 || rangeEnd == -1) return false
                    val spans: Array<out EmojiSpan>? = editable.getSpans(rangeStart, rangeEnd, EmojiSpan::class.java)
                    if (spans == null || spans.size <= 0) {
                        return false
                    }
                    // Widens the range to the union of itself and every span found, so a partly
                    // covered emoji is deleted whole; a range of 5 to 6 touching a span of 4 to 8
                    // deletes 4 to 8.
                    for (span in spans) {
                        val spanStart: Int = editable.getSpanStart(span)
                        val spanEnd: Int = editable.getSpanEnd(span)
                        rangeStart = Math.min(spanStart, rangeStart)
                        rangeEnd = Math.max(spanEnd, rangeEnd)
                    }
                    // Clamping keeps the deletion inside the text.
                    val deleteStart = Math.max(rangeStart, 0)
                    val deleteEnd = Math.min(rangeEnd, editable.length)
                    // The batch edit groups the deletion into a single update for the input
                    // connection.
                    connection.beginBatchEdit()
                    editable.delete(deleteStart, deleteEnd)
                    connection.endBatchEdit()
                    return true
                }
                else {
                    // In this branch the lengths count UTF-16 units and are clamped instead of
                    // checked; a cursor at 2 with beforeLength 5 gives a start of 0.
                    val rangeStart: Int = Math.max(selectionStart - beforeLength, 0)
                    val rangeEnd: Int = Math.min(selectionEnd + afterLength, editable.length)
                    val spans: Array<out EmojiSpan>? = editable.getSpans(rangeStart, rangeEnd, EmojiSpan::class.java)
                    // With no emoji span in range, nothing is deleted and the method falls through
                    // to return false.
                    if (spans != null && spans.size > 0) {
                        var spanRangeStart = rangeStart
                        var spanRangeEnd = rangeEnd
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            spanRangeStart = Math.min(spanStart, spanRangeStart)
                            spanRangeEnd = Math.max(spanEnd, spanRangeEnd)
                        }
                        val deleteStart = Math.max(spanRangeStart, 0)
                        val deleteEnd = Math.min(spanRangeEnd, editable.length)
                        connection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        connection.endBatchEdit()
                        return true
                    }
                }
            }
            // Reached when editable is null, or when the char-unit branch finds no span.
            return false
        }
    }

    /**
     * position is the offset from the centered page: 0 is centered, and -1 or 1 is one page away;
     * pages outside that band become invisible.
     */
    override fun transformPage(view: View, position: Float) {
        val width: Int = view.getWidth()
        val height: Int = view.getHeight()
        Log.e("TAG", "$view , $position")
        if (position < -1.0f) {
            view.setAlpha(0.0f)
        } else if (position <= 1.0f) {
            // Scale shrinks linearly with distance but never below 0.85; position 0.1 gives 0.9,
            // and any position from 0.15 to 1 gives 0.85.
            val scale = Math.max(0.85f, 1.0f - Math.abs(position))
            val shrink = 1.0f - scale
            // Each margin is half of the pixels lost by shrinking; a width of 1000 at scale 0.9
            // gives a horizontalMargin of 50.
            val verticalMargin = shrink * height / 2.0f
            val horizontalMargin = shrink * width / 2.0f
            // Pages on the left shift right and pages on the right shift left, each by
            // horizontalMargin minus half of verticalMargin.
            if (position < 0.0f) {
                view.setTranslationX(horizontalMargin - (verticalMargin / 2.0f))
            } else {
                view.setTranslationX((verticalMargin / 2.0f) + (-horizontalMargin))
            }
            view.setScaleX(scale)
            view.setScaleY(scale)
            // Maps scale 0.85 to alpha 0.5 and scale 1.0 to alpha 1.0, linearly in between.
            view.setAlpha(((scale - 0.85f) / 0.14999998f * 0.5f) + 0.5f)
        } else {
            view.setAlpha(0.0f)
        }
    }

    /**
     * The return value wraps tl(internalBannerAd); the frame is built either inline or through
     * withContext, and it must be an fv2 or the cast throws.
     */
    suspend fun createBannerView(internalBannerAd: td1): Any {
        val context = (ru0.a() as sb0).w.get() as CoroutineContext
        val options = internalBannerAd.l()
        // Matching loopers show that the caller is on the main thread, so the view is wrapped
        // directly instead of switching context.
        val adFrame = if (Looper.getMainLooper() == Looper.myLooper()) {
            val frame = fv2(internalBannerAd.m.getContext(), options)
            frame.addView(internalBannerAd.m)
            frame
        } else {
            withContext(context, nz(internalBannerAd, null, 4))
        } as fv2
        return BannerAdResult(tl(internalBannerAd))
    }
}
