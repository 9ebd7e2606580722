/*
 * Gathers small unrelated helpers behind one class whose kind value selects what get, toString and
 * findValueByNumber return, while the other interface methods ignore it. The companion's static
 * helpers insert an ms query parameter into URIs, derive and cache a hashed device id, write
 * varints into a byte sink, pick regex groups and compute MD5 hex strings. getHashedDeviceId
 * relies on md5Hex for its hashing. The registrar processor wraps component factories so that
 * creation runs inside a trace section.
 */
package misc

import ads_mobile_sdk.ax0
import ads_mobile_sdk.e7_2
import ads_mobile_sdk.hh3
import ads_mobile_sdk.hv0
import ads_mobile_sdk.iv0
import ads_mobile_sdk.km1
import ads_mobile_sdk.nf2
import ads_mobile_sdk.rs3
import ads_mobile_sdk.st3
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import com.bumptech.glide.util.pool.FactoryPools
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.tracing.FirebaseTrace
import common.DeviceEnvironment
import common.IntMixer
import common.NumberLookup
import common.RewardInfo
import digest.DigestContainer
import executors.ExecutorWrapper
import factories.DefaultFactory
import io.reactivex.functions.Function as Mapper
import hpoa.HpoaServiceProxy
import hpoa.HpoaServiceStub
import hpoa.IHpoaService
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import modules.ProviderModule
import javax.inject.Provider as InstanceProvider
import io.reactivex.functions.Predicate as ValueFilter
import state.StateHolder
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors

class SharedHelper(@JvmField val kind: Int) : InstanceProvider<Any?>, Mapper<Any?, Any?>, RewardInfo, NumberLookup,
    Callable<List<Any?>>, FactoryPools.Factory<DigestContainer>, ComponentRegistrarProcessor, ValueFilter<Any?> {

    /**
     * The module argument is not read; this constructor always sets kind 20, so get() on such an
     * instance goes to DefaultFactory.create().
     */
    constructor(module: ProviderModule) : this(20)

    override fun apply(o: Any): Any = o

    fun onBitmapReady(bitmap: Bitmap, transition: Any?) {}

    override fun call(): List<Any?> = ArrayList(16)

    /**
     * Throws if offset plus length runs past the source array, and a negative length fails when
     * the new array is allocated.
     */
    fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    /**
     * A binder in the same process hands back its local IHpoaService directly, while any other
     * binder is wrapped in a proxy that uses the same descriptor string; a null binder yields
     * null.
     */
    fun asInterface(binder: IBinder?): Any? {
        val stubCode = HpoaServiceStub.code
        if (binder == null) {
            return null
        }
        val local = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHpoaService")
        if (local is IHpoaService) {
            return local
        }
        return HpoaServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHpoaService")
    }

    /**
     * Each pooled container gets its own MessageDigest, since instances are not shared. A missing
     * SHA-256 provider is rethrown as an unchecked exception.
     */
    override fun create(): DigestContainer {
        try {
            return DigestContainer(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Counts from boot and includes deep sleep, so wall-clock changes do not affect it.
     */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * Kind 24 gives a fresh StateHolder. Every other kind apart from 20 builds a new single-thread
     * executor on each call.
     */
    override fun get(): Any? = when (kind) {
        20 -> DefaultFactory.create()
        24 -> StateHolder()
        else -> ExecutorWrapper(0, Executors.newSingleThreadExecutor())
    }

    override fun getAmount(): Int = 1

    override fun getType(): String = ""

    // Runs the block with a time limit; a timeout is reported and returned as a failure result.
    suspend fun runWithTimeout(timeoutMillis: Long, block: suspend () -> Any?): Any {
        return try {
            // Only the timeout is caught, so any other exception thrown by block reaches the
            // caller. A normal result is wrapped in hv0.
            hv0(withTimeout(timeoutMillis) { block() })
        } catch (e: TimeoutCancellationException) {
            val failure = iv0(e, 1)
            val reporter = hh3.a()
            // The flag is cleared on the reporter's e() object before the exception is passed to
            // a(e).
            reporter.e().m = false
            reporter.a(e)
            failure
        }
    }

    fun release() {}

    // Wraps every named component so that it is created through a factory bound to its name.
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        val list = ArrayList<Component<*>>()
        // Output order matches the registrar's order. Components without a name are added
        // unchanged.
        for (entry in registrar.components) {
            @Suppress("UNCHECKED_CAST")
            var component = entry as Component<Any?>
            val name = component.name
            if (name != null) {
                val original = component.factory
                // The factory creates the component under a trace section named after it.
                val factory = ComponentFactory<Any?> { container ->
                    try {
                        FirebaseTrace.pushTrace(name)
                        original.create(container)
                    } finally {
                        // Running in finally keeps pushes and pops balanced even when the original
                        // factory throws.
                        FirebaseTrace.popTrace()
                    }
                }
                component = component.withFactory(factory)
            }
            list.add(component)
        }
        return list
    }

    /**
     * Null and "" both give false. A non-String argument throws ClassCastException from the cast.
     */
    override fun test(o: Any): Boolean = !TextUtils.isEmpty(o as String?)

    override fun toString(): String = when (kind) {
        1 -> "IdentityFunction"
        else -> super.toString()
    }

    /**
     * Kind 5 looks the number up in km1 and every other kind uses nf2. An unknown number falls
     * back to that enum's default constant instead of null.
     */
    override fun findValueByNumber(number: Int): Any? = when (kind) {
        5 -> km1.a(number) ?: km1.UNRECOGNIZED
        else -> nf2.a(number) ?: nf2.USER_POPULATION_UNSPECIFIED
    }

    companion object {
        @JvmField
        var defaultInstance: SharedHelper? = null

        @Volatile
        @JvmField
        var instance: SharedHelper? = null

        @JvmStatic
        fun wrap(value: Long): st3 = st3.a(rs3(value))

        // Inserts the ms parameter just before adurl when present, otherwise appends it.
        @JvmStatic
        fun withMsParameter(uri: Uri, ms: String): Uri {
            val text = uri.toString()
            var index = text.indexOf("&adurl")
            if (index == -1) {
                index = text.indexOf("?adurl=")
            }
            if (index != -1) {
                val baseLength = text.length + 2
                val capacity = ms.length + baseLength + 2
                val builder = StringBuilder(capacity)
                index++
                val result = builder.append(text.substring(0, index)).append("ms=").append(ms).append("&")
                    .append(text.substring(index)).toString()
                return Uri.parse(result)
            }
            return uri.buildUpon().appendQueryParameter("ms", ms).build()
        }

        // MD5 of the android_id, cached; a fixed hash is used when the environment requires it.
        @JvmStatic
        fun getHashedDeviceId(context: Context): String? {
            val cache = ax0.g
            val cached = cache.get() as String?
            if (cached != null) {
                return cached
            }
            val useFixedId = DeviceEnvironment.usesFixedDeviceId()
            // The constant is kept when the fixed id is required or android_id is null or empty.
            // If md5Hex returns null, null is cached, so the next call sees no cached value and
            // computes again.
            var deviceId: String? = "B3EEABB8EE11C2BE770B684D95219ECB"
            if (!useFixedId) {
                val androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                if (androidId != null && androidId.length != 0) {
                    deviceId = md5Hex(androidId)
                }
            }
            cache.set(deviceId)
            // The result is read back from the cache rather than taken from the local value.
            return cache.get() as String?
        }

        // Writes the value as 7-bit groups with a continuation bit, optionally zig-zag encoded first.
        @JvmStatic
        @Throws(IOException::class)
        fun writeVarint(value: Long, sink: e7_2, zigZag: Boolean) {
            var remaining = value
            val parts = longArrayOf(
                2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L,
                1652701270L, 1629190168L
            )
            val seed = parts[0]
            val mask = (((seed.inv() and parts[1]) or parts[2]) + ((seed and parts[3]) or parts[4]) - parts[5] +
                    parts[6]) xor (parts[7] % parts[8])
            val shift = IntMixer.mix(1027101999, 1121861623, 2097482120, 23637094) xor 0x47a381c
            if (zigZag) {
                // Zig-zag maps small negatives to small positives. For example, -1 becomes 1, 1
                // becomes 2 and -2 becomes 3.
                remaining = (remaining + remaining) xor (remaining shr 63)
            }
            var count = 1
            while (true) {
                val group = remaining and mask
                remaining = remaining ushr 7
                // After remaining reaches zero no bytes are left to write. For value 0 exactly one
                // byte is written.
                val hasMore = !(remaining == 0L && count >= 0)
                var current = group.toInt()
                if (hasMore) {
                    // The continuation bit 0x80 is set only on bytes that have a successor.
                    current = ((current or 0x80) shl shift) shr shift
                }
                val byteValue = current.toByte()
                (sink.a as ByteArrayOutputStream).write(byteValue.toInt())
                if (!hasMore) {
                    return
                }
                count++
            }
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            // Zero is PackageManager.PERMISSION_GRANTED.
            return context.checkSelfPermission(permission) == 0
        }

        // Returns the first capture group of the match that is not blank.
        @JvmStatic
        fun firstNonBlankGroup(pattern: String, input: String): String? {
            val match = Regex(pattern).find(input)
            if (match != null) {
                val groups = match.groupValues
                if (groups.size >= 2) {
                    val size = groups.size
                    // Index 0 is the whole match and is skipped. Optional groups that did not take
                    // part show up as "" and count as blank. For example, pattern "(a)?(b)" on "b"
                    // gives ["b", "", "b"] and returns "b". Only the first match is examined.
                    for (index in 1 until size) {
                        if (!groups[index].isBlank()) {
                            return groups[index]
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun md5Hex(value: String): String? {
            var attempt = 0
            while (attempt < 2) {
                try {
                    val digest = MessageDigest.getInstance("MD5")
                    digest.update(value.toByteArray(Charsets.UTF_8))
                    // Signum 1 keeps the digest positive, and %032X pads it to 32 uppercase hex
                    // digits.
                    return String.format(Locale.US, "%032X", BigInteger(1, digest.digest()))
                } catch (e: NoSuchAlgorithmException) {
                    // A missing MD5 provider is retried once, then null is returned.
                    attempt++
                }
            }
            return null
        }
    }
}
