/*
 * Bundles many unrelated single-method interfaces into one class, and the int type chosen at
 * construction decides what get() and resolveEnumValue() produce. Static helpers decode Base64 and
 * hex text into okio ByteStrings, encode UTF-8, copy byte arrays, and map ints or strings to SDK
 * enum constants. Instance methods cover a binder-to-interface lookup, a media data-source setter,
 * an in-place list sort, a wall-clock source, a ViewPager page transform, and a task continuation
 * that turns a false result into an ApiException. Beyond type, instances keep no state, so the
 * instance methods depend only on their arguments and type.
 */
package app.crypto;

import ads_mobile_sdk.ak2;
import ads_mobile_sdk.lq;
import ads_mobile_sdk.mw0;
import ads_mobile_sdk.ox;

import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.IBinder;
import android.os.IInterface;
import android.view.View;

import callbacks.CallbackRegistry;
import io.reactivex.schedulers.Schedulers;
import app.core.MultiHolder;
import hsdp.HsdpServiceStub;
import hsdpservice.HsdpService;
import hsdpservice.HsdpServiceProxy;
import matching.MatchIterator;
import metrics.MetricsCollector;
import modules.ExecutorModule;
import io.reactivex.Scheduler;
import session.SessionState;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.schedulers.ExecutorScheduler;

import com.android.billingclient.api.e0_2;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.Serializable;
import java.util.Objects;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.ByteString;

import org.json.JSONObject;

import polaris.downloader.BrowserApp;

public final class SdkAdapter implements androidx.core.widget.h_2, io.reactivex.functions.Function, EventHandler, binder.BinderAdapter, Continuation, media.DataSourceSetter, androidx.viewpager.widget.ViewPager.PageTransformer, app.media.ui.MatchIterable, factories.Factory, time.Clock, javax.inject.Provider, codec.Encodable, matching.MatchFinder, async.Completion {
    /**
     * Selects behaviour: 19 and 21 pick the product of get(), 4 and 5 pick the enum decoding of
     * resolveEnumValue(), and any other value takes the default branch of both.
     */
    public final int type;
    public static SdkAdapter instance;

    public SdkAdapter(int type) {
        this.type = type;
    }

    /**
     * Fixes type at 11, which falls to the default branch of both get() and resolveEnumValue().
     */
    public SdkAdapter(JSONObject json) {
        this.type = 11;
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    /**
     * Fixes type at 21, so get() builds the thread-pool scheduler; the module argument is not
     * kept.
     */
    public SdkAdapter(ExecutorModule module) {
        this.type = 21;
    }

    // Accepts both the standard and the URL-safe alphabet; returns null on malformed input.
    public static ByteString decodeBase64(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        // okio's BASE64 alphabet (its table is not reachable from Java).
        byte[] table = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // Trailing '=' padding and whitespace are trimmed first, so limit ends at the last data
        // character; an all-padding or empty string gives limit 0 and an empty ByteString.
        int limit;
        for (limit = str.length(); limit > 0; limit--) {
            char last = str.charAt(limit - 1);
            if (last != '=' && last != '\n' && last != '\r' && last != ' ' && last != '\t') {
                break;
            }
        }
        // Upper bound at 6 bits per kept character; whitespace inside the text is skipped later,
        // so the array may be trimmed at the end. Example: "TWE=" gives limit 3 and outSize 3*6/8
        // = 2.
        int outSize = (int) (limit * 6L / 8L);
        byte[] out = new byte[outSize];
        int outCount = 0;
        int inCount = 0;
        int word = 0;
        for (int pos = 0; pos < limit; pos++) {
            int c = str.charAt(pos);
            int bits;
            // Maps each character to its 6-bit value: 'A'..'Z' to 0..25, 'a'..'z' to 26..51,
            // '0'..'9' to 52..61, then 62 and 63; any other non-whitespace character rejects the
            // whole input with null.
            if (c >= 'A' && c <= 'Z') {
                bits = c - 65;
            } else if (c >= 'a' && c <= 'z') {
                bits = c - 71;
            } else if (c >= '0' && c <= '9') {
                bits = c + 4;
            } else if (c == '+' || c == '-') {
                bits = 62;
            } else if (c == '/' || c == '_') {
                bits = 63;
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue;
            } else {
                return null;
            }
            // Each character shifts in 6 bits; after every fourth, bits 0..23 of word hold three
            // whole bytes, and older bits pushed above bit 23 never reach the byte casts.
            word = (word << 6) | bits;
            inCount++;
            if (inCount % 4 == 0) {
                out[outCount++] = (byte) (word >> 16);
                out[outCount++] = (byte) (word >> 8);
                out[outCount++] = (byte) word;
            }
        }
        // Leftover characters: a single one cannot form a byte and is rejected, two give one byte
        // and three give two. Example: "TWE" leaves word 79236, shifted 5071104 (0x4D6100),
        // yielding 0x4D and 0x61, the text "Ma".
        switch (inCount % 4) {
            case 1:
                return null;
            case 2:
                out[outCount++] = (byte) (word << 12 >> 16);
                break;
            case 3: {
                int shifted = word << 6;
                out[outCount++] = (byte) (shifted >> 16);
                out[outCount++] = (byte) (shifted >> 8);
                break;
            }
            default:
                break;
        }
        // Shrinks the array when interior whitespace made outSize larger than the bytes written.
        if (outCount != outSize) {
            out = Arrays.copyOf(out, outCount);
            Intrinsics.checkNotNullExpressionValue(out, "copyOf(this, newSize)");
        }
        return new ByteString(out);
    }

    public static ByteString decodeHex(String str) {
        // Odd length cannot pair into bytes and throws; any non-hex digit also throws from
        // decodeHexDigit, so failure is never signalled by null here.
        if (str.length() % 2 != 0) {
            String message = "Unexpected hex string: ".concat(str);
            throw new IllegalArgumentException(message.toString());
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 2;
            // The first digit fills the upper nibble: "4d" gives 4<<4 = 64 plus 13 = 77.
            int high = decodeHexDigit(str.charAt(offset)) << 4;
            bytes[i] = (byte) (decodeHexDigit(str.charAt(offset + 1)) + high);
        }
        return new ByteString(bytes);
    }

    /**
     * Stores the source string on the ByteString, so it already knows its text form without
     * decoding the bytes back.
     */
    public static ByteString encodeUtf8(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        ByteString byteString = new ByteString(bytes);
        byteString.setUtf8$okio(str);
        return byteString;
    }

    /**
     * Copies the whole array, so later writes to bytes do not change the returned ByteString.
     */
    public static ByteString wrapBytes(byte[] bytes) {
        ByteString empty = ByteString.EMPTY;
        int length = bytes.length;
        Objects.checkFromIndexSize(0, length, bytes.length);
        return new ByteString(ArraysKt.copyOfRange(bytes, 0, length));
    }

    // okio's hex digit decoding (internal to okio).
    private static int decodeHexDigit(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Only 0 gives UNKNOWN and 2 gives ECPM; 1 and every unlisted value, negatives included, map
     * to FIFO.
     */
    public static ak2 mapAuctionType(int value) {
        switch (value) {
            case 0:
                return ak2.UNKNOWN;
            case 1:
                return ak2.FIFO;
            case 2:
                return ak2.ECPM;
            default:
                return ak2.FIFO;
        }
    }

    /**
     * A number with no entry in the lookup becomes a checked Exception carrying that number.
     */
    public static ads_mobile_sdk.q9_2 fromNumber(int number) throws Exception {
        ads_mobile_sdk.q9_2 value = (ads_mobile_sdk.q9_2) ads_mobile_sdk.q9_2.c.get(number);
        if (value == null) {
            throw new Exception("Invalid for value enum " + SdkAdapter.class.getName() + ": " + number);
        }
        return value;
    }

    /**
     * Only "app_open_ad" is matched case-insensitively; any other string must equal a constant
     * name exactly, or Enum.valueOf throws IllegalArgumentException.
     */
    public static ads_mobile_sdk.u8_2 parseAdFormat(String str) {
        String lower = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        if (lower.equals("app_open_ad")) {
            return ads_mobile_sdk.u8_2.APP_OPEN;
        }
        return Enum.valueOf(ads_mobile_sdk.u8_2.class, str);
    }

    /**
     * Follows the usual binder asInterface pattern: a null binder yields null, an in-process
     * object already implementing HsdpService is returned as is, and any other binder is wrapped
     * in a proxy carrying the same descriptor.
     */
    @Override
    public Object asHsdpInterface(IBinder binder) {
        int version = HsdpServiceStub.version;
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.play.core.hsdp.protocol.IHsdpService");
        if (local instanceof HsdpService) {
            return (HsdpService) local;
        }
        return new HsdpServiceProxy(binder, "com.google.android.play.core.hsdp.protocol.IHsdpService");
    }

    /**
     * obj must be an AssetFileDescriptor, else a ClassCastException is thrown; passing start
     * offset and length limits reading to that asset's slice of a possibly shared file.
     */
    @Override
    public void setDataSourceFromDescriptor(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor descriptor = (AssetFileDescriptor) obj;
        mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
    }

    @Override
    public Object createDefaultInstance() {
        return new SessionState();
    }

    /**
     * Sorts the given list in place by natural order and returns the same list object, so its
     * elements must be mutually Comparable and the list modifiable.
     */
    @Override
    public Object apply(Object object) {
        List list = (List) object;
        Collections.sort(list, Functions.naturalComparator());
        return list;
    }

    /**
     * Wall-clock time, which jumps when the system clock is changed.
     */
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // Pages entering from the right fade in, grow and stay in place while the current page slides out.
    @Override
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        // Position is the page's offset from centre in page widths; pages more than one width away
        // on either side are hidden.
        if (position < -1.0f) {
            view.setAlpha(0f);
        } else {
            if (position <= 0.0f) {
                view.setAlpha(1f);
                view.setTranslationX(0f);
                view.setScaleX(1f);
                view.setScaleY(1f);
            } else {
                // Example: at 0.5, alpha is 0.5, translationX is -width/2, cancelling half the
                // slide, and scale is 0.5*0.25 + 0.75 = 0.875; at 1 the page is transparent at
                // 0.75 scale.
                if (position <= 1.0f) {
                    view.setAlpha(1.0f - position);
                    view.setTranslationX(width * -position);
                    float scale = (1.0f - Math.abs(position)) * 0.25f + 0.75f;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    view.setAlpha(0f);
                }
            }
        }
    }

    @Override
    public Object get() {
        // Each call builds a fresh object; nothing is cached between calls.
        switch (this.type) {
            case 19:
                return new MetricsCollector();
            case 21: {
                // Four fixed threads; the unbounded deque makes extra tasks wait in the queue
                // rather than be rejected.
                ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingDeque());
                // The scheduler wraps the pool, as Schedulers.from(executor) does; Schedulers is
                // loaded first.
                Scheduler scheduler = Schedulers.single();
                // false makes the workers non-interruptible when a running task is disposed.
                return new ExecutorScheduler(executor, false);
            }
            // Every type other than 19 and 21, including 11, returns a new CallbackRegistry.
            default: {
                CallbackRegistry callbackRegistry = new CallbackRegistry();
                MultiHolder multiHolder = BrowserApp.multiHolder;
                e0_2.k();
                return callbackRegistry;
            }
        }
    }

    @Override
    public Object resolveEnumValue(int number) {
        switch (type) {
            // Only 0 is known here: 0 gives TAG_UNKNOWN and every other number UNRECOGNIZED.
            case 4: {
                mw0 tag;
                if (number != 0) {
                    tag = null;
                } else {
                    tag = mw0.TAG_UNKNOWN;
                }
                return tag == null ? mw0.UNRECOGNIZED : tag;
            }
            // Unlike case 4, unknown numbers fall back to UNKNOWN rather than UNRECOGNIZED: 0 and
            // 7 both give UNKNOWN, while 1 gives COLLECTED_BIDDING_SIGNAL.
            case 5: {
                lq fallback = lq.UNKNOWN;
                lq signal;
                if (number != 0) {
                    if (number != 1) {
                        signal = null;
                    } else {
                        signal = lq.COLLECTED_BIDDING_SIGNAL;
                    }
                } else {
                    signal = fallback;
                }
                return signal != null ? signal : fallback;
            }
            default: {
                ox value = ox.a(number);
                return value == null ? ox.UNRECOGNIZED : value;
            }
        }
    }

    /**
     * Passes this finder, the notifier and the text to a new MatchIterator, so each call starts
     * its own iteration.
     */
    @Override
    public Iterator iterateMatches(nf.DownloadNotifier downloadNotifier, CharSequence charSequence) {
        return new MatchIterator(this, downloadNotifier, charSequence, 1);
    }

    @Override
    public void a(int i, Serializable serializable) {
    }

    /**
     * The task result is unboxed as a Boolean, so a null result throws NullPointerException; true
     * completes with null, false fails with an ApiException of status code 13 and the
     * unregistered-listener message.
     */
    @Override
    public Object then(Task task) throws ApiException {
        if (!(Boolean) task.getResult()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }
}
