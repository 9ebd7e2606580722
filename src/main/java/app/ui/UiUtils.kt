/*
 * Gathers static helpers, exposed to Java through @JvmStatic and @JvmField, for directional focus
 * geometry over Rects, TypedArray and theme resource lookups, duration conversion, bitmap
 * sampling, tab-shape drawing, prefixed log tags, and attaching listeners to task sources. The
 * focus helpers build on one another: isBetterCandidate first calls isOverlappingInDirection and
 * then getGapInDirection, and every Rect helper takes the same four direction codes and throws
 * IllegalArgumentException for any other code. The resource helpers share one pattern: they try a
 * resource id through an AppCompat loader and fall back to the TypedArray itself. The only mutable
 * shared state is the two static service fields in the companion.
 */
package app.ui

import ads_mobile_sdk.p22
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.ResourceManagerInternal
import androidx.appcompat.widget.TintTypedArray
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.ColorUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil
import com.google.android.gms.measurement.internal.zzab
import layout.LayoutItem
import listeners.ListenerHelper
import mapping.Mapper
import presenter.PreferenceValue
import tasks.CallableTask
import tasks.ChunkListener
import tasks.ChunkRequest
import tasks.DownloadChunk
import tasks.ListenableSource
import tasks.MappedListener
import tasks.NullableWrapper
import tasks.TaskConstants
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

abstract class UiUtils {
    /**
     * Subclasses receive the item to place along with the start and end positions of its span.
     */
    abstract fun layoutChild(item: LayoutItem?, start: Float, end: Float)

    companion object {
        // Mutable static field that is null until assigned. Java callers reach it as a plain
        // static field rather than through an accessor.
        @JvmField
        var adService: p22? = null

        // Mutable static field that is null until assigned, exposed to Java the same way as
        // adService.
        @JvmField
        var measurementService: zzab? = null

        @JvmStatic
        fun wrapNullable(value: Any?): NullableWrapper {
            // A null value maps to the shared EMPTY instance, so callers can compare against it.
            // Any other value gets a new wrapper.
            if (value == null) {
                return NullableWrapper.EMPTY
            }
            return NullableWrapper(value)
        }

        @JvmStatic
        fun bindTextOrHide(
            activityHolder: MaterialDialog,
            textView: TextView,
            textRes: Int?,
            defaultRes: Int,
            typeface: Typeface?,
            textColor: Int?
        ) {
            // Stays null when the chosen resource id is 0, and that null routes the call to the
            // hide branch.
            var str1: CharSequence? = null
            val activity: Context = activityHolder.windowContext
            // An explicit textRes takes precedence over defaultRes. Passing defaultRes 0 with a
            // null textRes means "no text".
            val resId: Int = textRes ?: defaultRes
            if (resId != 0) {
                str1 = activity.resources.getText(resId)
            }
            // The parent is made visible together with the text, so the parent must be a View or
            // the cast throws. The hide branch only changes the text view and leaves the parent as
            // it is.
            if (str1 != null) {
                (textView.parent as View).visibility = 0
                textView.visibility = 0
                textView.text = str1
                // A null typeface keeps whatever typeface the view already has.
                if (typeface != null) {
                    textView.typeface = typeface
                }
                MDUtil.run { textView.maybeSetTextColor(activity, textColor) }
            } else {
                textView.visibility = 8
            }
        }

        @JvmStatic
        fun createPreference(
            preferences: SharedPreferences?,
            key: String?,
            defaultValue: String
        ): PreferenceValue {
            return PreferenceValue(preferences, key, defaultValue)
        }

        @JvmStatic
        fun getLogTag(logTag: String): String {
            // The prefix adds 9 characters. For example, "SchedulerConfig" (15 characters) becomes
            // 24 characters and is cut to 23 on platform versions below 26, which keeps tags
            // within the length older Log.isLoggable calls accept.
            var logTag = "TRuntime.".plus(logTag)
            return if (Build.VERSION.SDK_INT < 26 && logTag.length > 23) {
                logTag.substring(0, 23)
            } else {
                logTag
            }
        }

        @JvmStatic
        fun log(tag: String, template: String, value: Any?) {
            val lc = getLogTag(tag)
            if (Log.isLoggable(lc, 3)) {
                String.format(template, value)
            }
        }

        @JvmStatic
        fun throwOnFailure(value: Any?) {
            // Success values and non-Result values pass through silently. Only a failed Result
            // rethrows its stored exception.
            if (value is Result<*>) {
                value.getOrThrow()
            }
        }

        @JvmStatic
        fun createFailure(exception: Throwable): Result<Nothing> {
            return Result.failure(exception)
        }

        @JvmStatic
        fun getCenteredOffset(start: Float, end: Float, size: Int): Float {
            // Returns the midpoint when size is positive, for example start 10 and end 30 give 20.
            // A size of zero or less returns start unchanged.
            if (size > 0) {
                return (start + end) / 2f
            }
            return start
        }

        // Length of count items separated by spacing, added to start.
        @JvmStatic
        fun getSpannedLength(start: Float, spacing: Float, count: Int): Float {
            // With count 0 or 1 the result is just start. For example, start 5, spacing 10 and
            // count 4 give 3 × 10 + 5 = 35.
            return Math.max(0, count - 1) * spacing + start
        }

        @JvmStatic
        fun isBetterCandidate(
            direction: Int,
            sourceRect: Rect?,
            candidateRect: Rect,
            currentBestRect: Rect,
        ): Boolean {
            // A candidate qualifies only if it lies within the source's perpendicular band and the
            // current best does not. sourceRect must be non-null, because isOverlappingInDirection
            // dereferences it first, and that call also rejects unknown directions.
            if (!isOverlappingInDirection(direction, sourceRect, candidateRect) || isOverlappingInDirection(
                    direction,
                    sourceRect,
                    currentBestRect
                )
            ) {
                return false
            }
            // Each branch returns true early when the source's leading edge has not passed the
            // current best's far edge. For example, going left, source.left 100 < best.right 120
            // returns true.
            when (direction) {
                17 -> {
                    if (sourceRect!!.left < currentBestRect.right) {
                        return true
                    }
                }

                33 -> {
                    if (sourceRect!!.top < currentBestRect.bottom) {
                        return true
                    }
                }

                66 -> {
                    if (sourceRect!!.right > currentBestRect.left) {
                        return true
                    }
                }

                130 -> {
                    if (sourceRect!!.bottom > currentBestRect.top) {
                        return true
                    }
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
            }

            // Only up and down reach the gap comparison. Left and right fall through to true.
            if (direction != 17 && direction != 66) {
                val gap = getGapInDirection(direction, sourceRect, candidateRect)
                // For up: source.top 100, candidate.bottom 90 give a gap of 10. A best.top of 40
                // gives farEdgeGap 60. Since 10 < 60, the candidate wins.
                val farEdgeGap = when (direction) {
                    17 -> sourceRect!!.left - currentBestRect.left
                    33 -> sourceRect!!.top - currentBestRect.top
                    66 -> currentBestRect.right - sourceRect!!.right
                    130 -> currentBestRect.bottom - sourceRect!!.bottom
                    else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
                }
                // Math.max(1, …) keeps the threshold at least 1, so a zero or negative far-edge
                // distance still rejects any gap of 1 or more.
                if (gap >= Math.max(1, farEdgeGap)) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun isBeyondInDirection(
            direction: Int,
            sourceRect: Rect?,
            candidateRect: Rect
        ): Boolean {
            // Each branch is true only when the candidate's near edge lies strictly past the
            // source's matching edge, and the candidate does not extend to or beyond the source's
            // far edge while still overlapping it.
            when (direction) {
                17 -> {
                    // Left example: a source spanning 100..200 and a candidate spanning 0..50 fail
                    // both tests, so the result is true. A candidate spanning 150..250 satisfies
                    // the first test, so the result is false.
                    if (sourceRect!!.right <= candidateRect.right && sourceRect.left < candidateRect.right || sourceRect.left <= candidateRect.left) {
                        return false
                    } else {
                        return true
                    }
                }

                33 -> {
                    if (sourceRect!!.bottom <= candidateRect.bottom && sourceRect.top < candidateRect.bottom || sourceRect.top <= candidateRect.top) {
                        return false
                    } else {
                        return true
                    }
                }

                66 -> {
                    if (sourceRect!!.left >= candidateRect.left && sourceRect.right > candidateRect.left || sourceRect.right >= candidateRect.right) {
                        return false
                    } else {
                        return true
                    }
                }

                130 -> {
                    if (sourceRect!!.top >= candidateRect.top && sourceRect.bottom > candidateRect.top || sourceRect.bottom >= candidateRect.bottom) {
                        return false
                    } else {
                        return true
                    }
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
            }
        }

        @JvmStatic
        fun getDimensionPixelSizeFromAttr(
            context: Context?,
            typedArray: TypedArray,
            index: Int,
            defaultValue: Int
        ): Int {
            // Reused only to inspect the raw entry at index without resolving it.
            val tv = TypedValue()
            // An attribute reference is resolved against the theme.
            if (typedArray.getValue(index, tv) && tv.type == 2) {
                // context is dereferenced only on this path. A null context is therefore accepted
                // when the entry is a plain dimension.
                val attrArray = context!!.theme.obtainStyledAttributes(intArrayOf(tv.data))
                val value = attrArray.getDimensionPixelSize(0, defaultValue)
                // The temporary styled array is recycled before returning so it goes back to the
                // pool.
                attrArray.recycle()
                return value
            }
            return typedArray.getDimensionPixelSize(index, defaultValue)
        }

        @JvmStatic
        fun getOrNull(optional: Optional<*>): Any? {
            // An empty Optional maps to null, so a present value and absence become
            // indistinguishable only if the caller treats null as absent.
            return optional.orElse(null)
        }

        @JvmStatic
        fun getOrDefault(optional: Optional<*>, defaultValue: Any?): Any? {
            return if (optional.isPresent) {
                optional.get()
            } else {
                defaultValue
            }
        }

        @JvmStatic
        fun convertDurationLong(
            duration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            val targetTimeUnit: TimeUnit = targetUnit.toTimeUnit()
            val sourceTimeUnit: TimeUnit = sourceUnit.toTimeUnit()
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow. For example, 1999 milliseconds in seconds gives 1.
            return targetTimeUnit.convert(duration, sourceTimeUnit)
        }

        @JvmStatic
        fun logError(tag: String, template: String, e: Exception?) {
            val lc = getLogTag(tag)
            // The tag gets the same prefix and truncation as getLogTag. The error is written only
            // when Log.isLoggable allows level 6 for that tag.
            if (Log.isLoggable(lc, 6)) {
                Log.e(lc, template, e)
            }
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // min is checked before max, so if min exceeds max, a value below min returns min. For
            // example, clampInt(5, 10, 0) returns 10.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        // Waits for a completed future, restoring the interrupt flag afterwards.
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getUninterruptibly(future: Future<*>): Any? {
            // Precondition: the future must already be complete. This helper only retries get()
            // across interrupts and never waits for unfinished work.
            if (!future.isDone) {
                throw IllegalStateException(
                    String.format(
                        "Future was expected to be done: %s",
                        future
                    )
                )
            }

            var interrupted = false
            while (true) {
                val value = try {
                    future.get()
                } catch (ignored: InterruptedException) {
                    interrupted = true
                    continue
                } catch (e: Throwable) {
                    // The interrupt flag is restored before an ExecutionException or another
                    // failure propagates, so callers still see the interruption.
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    throw e
                }
                // Same restoration on success, so a swallowed InterruptedException never hides the
                // thread's interrupt.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
                return value
            }
        }

        @JvmStatic
        fun getGapInDirection(direction: Int, sourceRect: Rect?, candidateRect: Rect): Int {
            val gap = when (direction) {
                // Left example: source.left 100 and candidate.right 60 give 40.
                17 -> sourceRect!!.left - candidateRect.right
                33 -> sourceRect!!.top - candidateRect.bottom
                66 -> candidateRect.left - sourceRect!!.right
                130 -> candidateRect.top - sourceRect!!.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
            }
            // Overlapping rects produce a negative raw gap, which is clamped to 0. For example, a
            // candidate.right of 120 against a source.left of 100 gives -20, which becomes 0.
            return Math.max(0, gap)
        }

        @JvmStatic
        fun getCenterDistance(direction: Int, sourceRect: Rect, candidateRect: Rect): Int {
            when (direction) {
                // Horizontal moves compare vertical centers. Integer division truncates the
                // half-height, so a top of 30 and a height of 41 give a center of 50.
                17, 66 -> {
                    val sourceCenter = sourceRect.height() / 2 + sourceRect.top
                    return Math.abs(sourceCenter - (candidateRect.height() / 2 + candidateRect.top))
                }

                // Vertical moves compare horizontal centers, computed the same way from left and
                // width.
                33, 130 -> {
                    val sourceCenter = sourceRect.width() / 2 + sourceRect.left
                    return Math.abs(sourceCenter - (candidateRect.width() / 2 + candidateRect.left))
                }

                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
            }
        }

        @JvmStatic
        fun getCenterOffset(
            startOffset: Float,
            contentSize: Float,
            adapterCount: Float,
            count: Int
        ): Float {
            // Example: contentSize 100 and adapterCount 50 give 125. A count of zero or less
            // returns startOffset unchanged.
            if (count > 0) {
                return contentSize + adapterCount / 2f
            }
            return startOffset
        }

        @JvmStatic
        fun submitCallable(executor: Executor, callable: Callable<*>?): CallableTask {
            // The executor decides where and when the task runs. The same task object is returned
            // to the caller.
            val listenableFuture = CallableTask(callable)
            executor.execute(listenableFuture)
            return listenableFuture
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // Same ordering as clampInt: min wins when the bounds are inverted.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The threshold is inclusive, so a font scale of exactly 1.3 counts as large.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun loadDrawable(context: Context, resId: Int): Drawable? {
            return ResourceManagerInternal.get()
                .getDrawable(context, resId)
        }

        @JvmStatic
        fun getDrawable(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): Drawable? {
            // A resource id is tried first through loadDrawable. The TypedArray's own getDrawable
            // is used when the entry is missing, has id 0, or the loader returns null.
            if (typedArray.hasValue(index)) {
                typedArray.getResourceId(index, 0).let { resId ->
                    if (resId != 0) {
                        loadDrawable(context, resId)
                            ?.let { value ->
                                return value
                            }
                    }
                }
            }
            return typedArray.getDrawable(index)
        }

        @JvmStatic
        fun scheduleWithExecutor(
            listenableFuture: DownloadChunk,
            fileChunks: ChunkRequest,
            executor: Executor
        ): ChunkListener {
            val flags = TaskConstants.flags
            // The listener holds both the source and the chunk request. It is registered on the
            // source with an executor wrapped by ListenerHelper and then returned.
            val chunkListener = ChunkListener(listenableFuture, fileChunks)
            listenableFuture.addListener(
                chunkListener,
                ListenerHelper.wrap(executor, chunkListener)
            )
            return chunkListener
        }

        @JvmStatic
        fun getColorStateList(
            context: Context,
            typedArray: TypedArray,
            index: Int
        ): ColorStateList? {
            // Uses the same fallback order as getDrawable, but loads through
            // AppCompatResources.getColorStateList.
            if (typedArray.hasValue(index)) {
                typedArray.getResourceId(index, 0).let { resId ->
                    if (resId != 0) {
                        AppCompatResources.getColorStateList(context, resId)
                            ?.let { value ->
                                return value
                            }
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun getTintColorStateList(
            context: Context?,
            typedArray: TintTypedArray,
            index: Int
        ): ColorStateList? {
            if (typedArray.hasValue(index)) {
                // context is dereferenced only when a non-zero resource id is present. A null
                // context works when the array holds an inline color.
                typedArray.getResourceId(index, 0).let { resId ->
                    if (resId != 0) {
                        AppCompatResources.getColorStateList(context!!, resId)
                            ?.let { value ->
                                return value
                            }
                    }
                }
            }
            return typedArray.getColorStateList(index)
        }

        @JvmStatic
        fun scheduleTask(
            listenableFuture: ListenableSource,
            returnExecutorService: Mapper?,
            executor: Executor
        ): MappedListener {
            val flags = TaskConstants.flags
            // Pairs the source with the optional mapper. It is then registered like the
            // ChunkListener in scheduleWithExecutor.
            val mappedListener = MappedListener(
                listenableFuture, returnExecutorService
            )
            listenableFuture.addListener(
                mappedListener, ListenerHelper.wrap(executor, mappedListener)
            )
            return mappedListener
        }

        // Directions: 17 left, 33 up, 66 right, 130 down.
        @JvmStatic
        fun isOverlappingInDirection(direction: Int, source: Rect?, candidate: Rect): Boolean {
            when (direction) {
                // Edges are compared inclusively, so rects that only touch at an edge count as
                // overlapping. source must be non-null.
                17, 66 -> return candidate.bottom >= source!!.top && candidate.top <= source.bottom
                33, 130 -> return candidate.right >= source!!.left && candidate.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}." as String?)
            }
        }

        @JvmStatic
        fun convertDuration(
            duration: Double,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Double {
            val targetTimeUnit: TimeUnit = targetUnit.toTimeUnit()
            val sourceTimeUnit: TimeUnit = sourceUnit.toTimeUnit()
            // TimeUnit.convert truncates, so converting one unit to a smaller one gives a whole
            // factor (1 second is 1000 milliseconds), while converting to a larger one gives 0.
            val convert = targetTimeUnit.convert(1L, sourceTimeUnit)
            return if (convert > 0) {
                duration * convert.toDouble()
            } else duration / sourceTimeUnit.convert(1L, targetTimeUnit).toDouble()
        }

        @JvmStatic
        fun decodeSampledBitmap(filePath: String): Bitmap? {
            val options = BitmapFactory.Options().apply {
                // The first decode only fills outWidth and outHeight, so the file's dimensions are
                // known before any pixels are allocated.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(filePath, options)
            val reqWidth: Int
            val reqHeight: Int
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // A dimension under 200×150 decodes at full size unless the other dimension exceeds
            // 600×450, in which case the target becomes 600×450. Every other image targets
            // 400×300.
            if (width < 200 || height < 150) {
                reqHeight = if (width > 600 || height > 450) {
                    450
                } else {
                    options.inSampleSize = inSampleSize
                    options.inJustDecodeBounds = false
                    return BitmapFactory.decodeFile(filePath, options)
                }
                reqWidth = 600
            } else {
                reqHeight = 300
                reqWidth = 400
            }
            if (height > reqHeight || width > reqWidth) {
                // The larger of the two rounded ratios becomes the sample size. For example,
                // 1600×1200 against 400×300 gives ratios of 4 and 4, so the sample size is 4. A
                // 100×900 image against 600×450 gives 2 and 0, so the sample size is 2.
                val halfWidth = Math.round(height.toFloat() / reqHeight.toFloat())
                val round = Math.round(width.toFloat() / reqWidth.toFloat())
                inSampleSize = if (halfWidth > round) halfWidth else round
            }
            options.inSampleSize = inSampleSize
            options.inJustDecodeBounds = false
            return BitmapFactory.decodeFile(filePath, options)
        }

        @JvmStatic
        fun drawTabShape(canvas: Canvas, color: Int, useGradient: Boolean) {
            // Blends the color halfway toward the constant -16777216 to get the shade at the
            // bottom of the gradient.
            val shadeColor = ColorUtils.blendARGB(-16777216, color, 0.5f)
            val paint = Paint()
            paint.color = color
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true
            paint.isDither = true

            if (useGradient) {
                // The gradient spans only the bottom 10% of the height. CLAMP keeps everything
                // above 0.9 × height at the plain color.
                paint.shader =
                    LinearGradient(
                        0f,
                        canvas.height.toFloat() * 0.9f,
                        0f,
                        canvas.height.toFloat(),
                        color,
                        shadeColor,
                        Shader.TileMode.CLAMP
                    )
            }
            // For a height of 100: tan 60° ≈ 1.732, which gives an offset of about 57.7, truncated
            // to 57. The top edge is inset by that amount on each side, so the slanted sides rise
            // at 60°.
            val shapeOffset =
                (canvas.height.toDouble() / Math.tan(60.0f * (Math.PI / 180.0f))).toInt()
            val path = Path().apply {
                reset()
                // Traces a trapezoid that spans the full canvas width along the bottom.
                moveTo(0f, canvas.height.toFloat())
                lineTo(canvas.width.toFloat(), canvas.height.toFloat())
                lineTo(canvas.width.toFloat() - shapeOffset, 0f)
                lineTo(shapeOffset.toFloat(), 0f)
                close()
            }

            canvas.drawPath(path, paint)
        }
    }
}
