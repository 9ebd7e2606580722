/*
 * One general-purpose holder whose final type field, fixed by the chosen constructor, decides what
 * the shared content, extra and size fields mean. The roles shown here are an encoded request
 * body, a complex color (gradient shader or color state list), an access-ordered bitmap cache, a
 * tag-keyed LifecycleCallback registry, a chunked append list, a positional XOR byte decoder, a
 * LoadJob pool front, an int preference delegate, a download-thread keeper and a flat key/value
 * pair buffer. Each method casts those fields to the types its own role stores, so it only works
 * on an instance built for that role. Calling it on any other instance fails on those casts or on
 * null fields.
 */
package nf;

import ads_mobile_sdk.ws3;

import app.util.ViewUtils;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Xml;

import app.crypto.ByteTransform;
import app.crypto.MathUtil;

import app.config.TaskWorker;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.consent_sdk.r_2;

import f.ImageSource;

import okhttp3.MediaType;

import app.util2.ListBuilder;

import okhttp3.internal.Util;

import androidx.core.R;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import androidx.core.util.Pools;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;

import org.xmlpull.v1.XmlPullParserException;

import o3.ModelKey;
import o3.Transformation;

import o4.ResourceCallback;

import p4.ThreadPoolFactory;

import kotlin.reflect.KProperty;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadThread;

import q8.PathUtils;

import r3.DataFetcher;
import r3.EncodeOptions;

import r8.ByteSource;
import r8.Defaults;

import kotlin.text.Charsets;

import app.res2.ContentInfoWrapper;

import s8.ErrorHolder;
import s8.ProtoMessage;

import u3.JobOptions;
import com.bumptech.glide.load.Key;
import u3.LoadJob;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.Priority;

import app.shared.AdConfig;

import va.ResultValue;

import androidx.collection.ArrayMap;

public final class DownloadNotifier implements ByteTransform {

    /**
     * The process-wide bitmap cache. ImageLoadHandler's constructor creates it lazily through the
     * byte constructor with type 0, giving it an access-ordered map, and puts a HashSet of weak
     * bitmap references in extra.
     */
    public static DownloadNotifier instance;

    /**
     * Meaning depends on the role: body byte count, default color, cache total in KiB, created
     * flag for callbacks, slot index in the tail chunk, current key block, job counter, refresh
     * counter, pair count, or the preference default.
     */
    public int size;
    public Object content;
    public Object extra;
    /**
     * Set once by every constructor. toString switches on it, and it tells which of the role
     * methods below fit the instance.
     */
    public final int type;

    public DownloadNotifier(Object content, int size, Object extra, int type) {
        this.type = type;
        this.content = content;
        this.size = size;
        this.extra = extra;
    }

    /**
     * Encodes content in UTF-8 unless contentType names its own charset. With no content type the
     * media type stays null. A type without a charset gets "; charset=utf-8" appended, so
     * "text/plain" becomes "text/plain; charset=utf-8" and the bytes are UTF-8. The result has
     * type 3, the media type in content, the byte count in size and the bytes in extra.
     */
    public static DownloadNotifier createRequestBody(MediaType contentType, String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        Charset charset = Charsets.UTF_8;
        MediaType mediaType = null;
        if (contentType != null) {
            Charset resolved = contentType.charset((Charset)null);
            // A declared charset is kept along with the original media type. Otherwise UTF-8 is
            // used and recorded in the parsed media type, so the header matches the bytes.
            if (resolved == null) {
                mediaType = MediaType.parse(contentType + "; charset=utf-8");
            } else {
                charset = resolved;
                mediaType = contentType;
            }
        }

        byte[] bytes = content.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        int size = bytes.length;
        // Offset 0 with a count equal to the array length always lies within range.
        Util.checkOffsetAndCount(bytes.length, 0, size);
        return new DownloadNotifier(mediaType, size, bytes, 3);
    }

    /**
     * Reads the root element of an XML color resource. A gradient gives a Shader with default
     * color 0 and no state list. A selector gives a ColorStateList together with its default
     * color. Any other root tag, or a document without a start tag, throws XmlPullParserException.
     */
    public static DownloadNotifier parseColorXml(Resources resources, int id, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);

        int eventType;
        // Skips events until START_TAG (2) or END_DOCUMENT (1), so declarations and whitespace
        // before the root are passed over.
        do {
            eventType = parser.next();
        } while(eventType != 2 && eventType != 1);

        if (eventType != 2) {
            throw new XmlPullParserException("No start tag found");
        } else {
            String name = parser.getName();
            if (!name.equals("gradient")) {
                if (!name.equals("selector")) {
                    throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
                }
                ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, theme);
                int defaultColor = colorStateList.getDefaultColor();
                // Uses the type-4 constructor, with a null shader, so isStateful can consult the
                // state list.
                return new DownloadNotifier(null, colorStateList, defaultColor);
            }
            Shader shader = parseGradientColorImpl(resources, parser, attrs, theme);
            return new DownloadNotifier(shader, null, 0);
        }
    }

    /**
     * Builds a shader from a gradient element in two passes: first the element's own attributes,
     * then its item children. The parser must stand on the gradient start tag.
     */
    private static Shader parseGradientColorImpl(Resources res, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (!name.equals("gradient")) {
            throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + name);
        } else {
            TypedArray array = TypedArrayUtils.obtainAttributes(res, theme, attrs, R.styleable.GradientColor);

            // Each attribute is read from the typed array only when the element itself names it in
            // the android namespace; an attribute it does not name is 0.
            float startX;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startX") != null) {
                startX = array.getFloat(R.styleable.GradientColor_android_startX, 0.0F);
            } else {
                startX = 0.0F;
            }

            float startY;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startY") != null) {
                startY = array.getFloat(R.styleable.GradientColor_android_startY, 0.0F);
            } else {
                startY = 0.0F;
            }

            float endX;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endX") != null) {
                endX = array.getFloat(R.styleable.GradientColor_android_endX, 0.0F);
            } else {
                endX = 0.0F;
            }

            float endY;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endY") != null) {
                endY = array.getFloat(R.styleable.GradientColor_android_endY, 0.0F);
            } else {
                endY = 0.0F;
            }

            float centerX;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerX") != null) {
                centerX = array.getFloat(R.styleable.GradientColor_android_centerX, 0.0F);
            } else {
                centerX = 0.0F;
            }

            float centerY;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerY") != null) {
                centerY = array.getFloat(R.styleable.GradientColor_android_centerY, 0.0F);
            } else {
                centerY = 0.0F;
            }

            int gradientType;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "type") != null) {
                gradientType = array.getInt(R.styleable.GradientColor_android_type, 0);
            } else {
                gradientType = 0;
            }

            int startColor;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "startColor") != null) {
                startColor = array.getColor(R.styleable.GradientColor_android_startColor, 0);
            } else {
                startColor = 0;
            }

            // Kept as a flag because it later decides between a three-color and a two-color
            // fallback.
            boolean hasCenterColor = parser.getAttributeValue("http://schemas.android.com/apk/res/android", "centerColor") != null;

            int centerColor;
            if (hasCenterColor) {
                centerColor = array.getColor(R.styleable.GradientColor_android_centerColor, 0);
            } else {
                centerColor = 0;
            }

            int endColor;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "endColor") != null) {
                endColor = array.getColor(R.styleable.GradientColor_android_endColor, 0);
            } else {
                endColor = 0;
            }

            int tileModeValue;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "tileMode") != null) {
                tileModeValue = array.getInt(R.styleable.GradientColor_android_tileMode, 0);
            } else {
                tileModeValue = 0;
            }

            float gradientRadius;
            if (parser.getAttributeValue("http://schemas.android.com/apk/res/android", "gradientRadius") != null) {
                gradientRadius = array.getFloat(R.styleable.GradientColor_android_gradientRadius, 0.0F);
            } else {
                gradientRadius = 0.0F;
            }

            // Recycled before the child loop, which obtains its own typed array for each item.
            array.recycle();
            // Items count only as direct children, one level below the gradient element.
            int innerDepth = parser.getDepth() + 1;
            ArrayList offsets = new ArrayList(20);
            ArrayList colors = new ArrayList(20);

            // Stops at the end of the document or at an end tag shallower than the children, which
            // is the gradient's own closing tag.
            while(true) {
                int next = parser.next();
                if (next == 1) {
                    break;
                }

                int depth = parser.getDepth();
                if (depth < innerDepth && next == 3) {
                    break;
                }

                // Only item start tags at child depth are read; deeper or differently named
                // elements are passed over.
                if (next == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                    TypedArray itemArray = TypedArrayUtils.obtainAttributes(res, theme, attrs, R.styleable.GradientColorItem);
                    boolean hasColor = itemArray.hasValue(R.styleable.GradientColorItem_android_color);
                    boolean hasOffset = itemArray.hasValue(R.styleable.GradientColorItem_android_offset);
                    // Both values are mandatory; an item lacking either one aborts the whole
                    // parse.
                    if (!hasColor || !hasOffset) {
                        throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                    }

                    int itemColor = itemArray.getColor(R.styleable.GradientColorItem_android_color, 0);
                    float offset = itemArray.getFloat(R.styleable.GradientColorItem_android_offset, 0.0F);
                    itemArray.recycle();
                    colors.add(itemColor);
                    offsets.add(offset);
                }
            }

            // Item colors take precedence. Colors go into primary and offsets into secondary, in
            // document order.
            AdConfig stops;
            if (colors.size() > 0) {
                stops = new AdConfig(colors, offsets);
            } else {
                stops = null;
            }

            // With no items, the gradient falls back to start/center/end colors, or to start/end
            // only when centerColor was absent.
            if (stops == null) {
                if (hasCenterColor) {
                    stops = new AdConfig(startColor, centerColor, endColor);
                } else {
                    stops = new AdConfig(startColor, endColor);
                }
            }

            Object shader;
            Shader.TileMode tileMode;
            // Type 1 gives a radial shader, type 2 a sweep shader, and anything else a linear one.
            // Tile mode 1 is REPEAT, 2 is MIRROR and anything else is CLAMP. The sweep shader
            // takes no tile mode.
            switch(gradientType) {
                case 1:
                    // A radial gradient without a positive radius is rejected. An omitted
                    // gradientRadius reads as 0 and throws here.
                    if (gradientRadius <= 0.0F) {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }

                    switch(tileModeValue) {
                        case 1:
                            tileMode = Shader.TileMode.REPEAT;
                            break;
                        case 2:
                            tileMode = Shader.TileMode.MIRROR;
                            break;
                        default:
                            tileMode = Shader.TileMode.CLAMP;
                    }

                    shader = new RadialGradient(centerX, centerY, gradientRadius, (int[])stops.primary, (float[])stops.secondary, tileMode);
                    break;
                case 2:
                    shader = new SweepGradient(centerX, centerY, (int[])stops.primary, (float[])stops.secondary);
                    break;
                default:
                    switch(tileModeValue) {
                        case 1:
                            tileMode = Shader.TileMode.REPEAT;
                            break;
                        case 2:
                            tileMode = Shader.TileMode.MIRROR;
                            break;
                        default:
                            tileMode = Shader.TileMode.CLAMP;
                    }

                    shader = new LinearGradient(startX, startY, endX, endY, (int[])stops.primary, (float[])stops.secondary, tileMode);
                    break;
            }

            return (Shader) shader;
        }
    }

    /**
     * The byte argument only selects this overload. Type 2 builds a synchronized tag map with size
     * 0 for the callback registry. Type 5 makes one 5-slot chunk that serves as both head
     * (content) and tail (extra). Type 11 leaves every field empty. Any other type gets an
     * access-ordered map.
     */
    public DownloadNotifier(byte unused, int type) {

        this.type = type;
        switch(type) {
            case 2:
                this.content = Collections.synchronizedMap(new ArrayMap(0));
                this.size = 0;
                return;
            case 5:
                Object[] vec = new Object[5];
                this.content = vec;
                this.extra = vec;
                return;
            case 11:
                return;
            default:
                // The access order flag (true) means each get or put moves an entry to the end.
                // Iteration therefore starts at the least recently used entry, which is what
                // eviction in ImageLoadHandler removes first.
                this.content = new LinkedHashMap(0, 0.75F, true);
                return;
        }
    }

    /**
     * True only for a state-list color, one with no shader, whose ColorStateList reports itself
     * stateful. Gradients always give false.
     */
    public boolean isStateful() {
        if (this.content == null) {
            ColorStateList csl = (ColorStateList)this.extra;
            if (csl != null && csl.isStateful()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type 4 complex color: shader in content, state list in extra, default color in size.
     */
    public DownloadNotifier(Shader shader, ColorStateList csl, int color) {

        this.type = 4;
        this.content = shader;
        this.extra = csl;
        this.size = color;
    }

    /**
     * Measures a bitmap in whole KiB, rounded down. A 100x100 bitmap with 4 bytes per pixel is
     * 40000 bytes, giving 39. The value must be a Bitmap.
     */
    public static int sizeOf(Object key, Object value) {
        int size = ((Bitmap)value).getByteCount() / 1024;
        if (size < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return size;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                String result;
                synchronized (this) {
                    int total = 0 + 0;
                    int hitRate = 0;
                    if(total != 0) {
                        hitRate = 0 * 100 / total;
                    }

                    result = String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", new Object[]{Integer.valueOf(4096), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(hitRate)});
                }
                return result;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Chunks hold items in slots 0 to 3, and slot 4 links to the next chunk. After four appends
     * size is 4, so the fifth append creates a chunk, stores it in slot 4 of the old tail, makes
     * it the tail, writes the item at slot 0 and sets size to 1.
     */
    public void append(Object item) {
        int index = this.size;
        if(index == 4) {
            Object[] chunk = new Object[5];
            ((Object[])this.extra)[4] = chunk;
            this.extra = chunk;
            index = 0;
        }

        ((Object[])this.extra)[index] = item;
        this.size = index + 1;
    }

    /**
     * Takes a LoadJob from the pool kept in extra and fills both its JobOptions and the job itself
     * with the request values. It then marks the job with a sequence number and state 1. The
     * provider is copied from the job into its options.
     */
    public LoadJob obtainRequest(ModelKey modelKey, Object model, Key key, DataFetcher fetcher, int width, int height, Class resourceClass, Class transcodeClass, Transformation transformation, Priority priority, ResourceCallback callback, boolean isRequired, boolean isScaleOnly, EncodeOptions encodeOptions, Options options) {
        Pools.Pool pool = (Pools.Pool)this.extra;
        LoadJob job = (LoadJob)pool.acquire();
        // Post-increment: the first job gets order 0 and the next gets 1, so order follows call
        // sequence.
        int order = this.size++;
        JobOptions builder = job.jobOptions;
        builder.modelKey = modelKey;
        builder.model = model;
        builder.fetcher = fetcher;
        builder.width = width;
        builder.height = height;
        builder.priority = priority;
        builder.resourceClass = resourceClass;
        builder.provider = job.provider;
        builder.transcodeClass = transcodeClass;
        builder.transformation = transformation;
        builder.encodeOptions = encodeOptions;
        builder.callback = callback;
        builder.isRequired = isRequired;
        builder.isScaleOnly = isScaleOnly;
        job.modelKey = modelKey;
        job.fetcher = fetcher;
        job.transformation = transformation;
        job.key = key;
        job.width = width;
        job.height = height;
        job.priority = priority;
        job.encodeOptions = encodeOptions;
        job.options = options;
        job.order = order;
        job.state = 1;
        job.model = model;

        return job;
    }

    /**
     * The copy shares the TaskWorker but gets its own key buffer and initial block value from the
     * type-1 constructor, so the two never share cached key bytes.
     */
    @Override
    public ByteTransform copy() {
        return new DownloadNotifier((TaskWorker)this.extra);
    }

    /**
     * Counts calls; every 250th one (250, 500, ...) checks that the download thread is still alive
     * and restarts it if not.
     */
    public synchronized void refresh() {
        ++this.size;
        if (this.size % 250 == 0) {
            this.ensureThreadRunning();
        }

    }

    /**
     * Registers a callback under a tag, and a second callback with the same tag throws. Once
     * onCreate2 has set size to 1, the callback and tag are also handed to a task posted on the
     * main looper.
     */
    public void addCallback(String s, LifecycleCallback callback) {
        Map callbacks = (Map) content;
        if (callbacks.containsKey(s)) {
            // The 59 extra characters cover the two fixed message pieces (27 + 32), so the builder
            // is sized for the whole message.
            int capacity = String.valueOf(s).length() + 59;
            throw new IllegalArgumentException(ViewUtils.appendThree(new StringBuilder(capacity), "LifecycleCallback with tag ", s, " already added to this fragment."));
        } else {
            callbacks.put(s, callback);
            if (size > 0) {
                (new Handler(Looper.getMainLooper())).post(new androidx.fragment.app.c_2(this, callback, s, 22));
            }

        }
    }

    /**
     * Marks the registry as created, keeps the bundle in extra and calls onCreate on each
     * callback. Each one gets the sub-bundle stored under its tag, or null when there is no saved
     * state.
     */
    public void onCreate2(Bundle bundle) {
        size = 1;
        extra = bundle;
        Map.Entry entry;
        for (Iterator iterator = ((Map)this.content).entrySet().iterator(); iterator.hasNext(); ((LifecycleCallback)entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String)entry.getKey()) : null)) {
            entry = (Map.Entry)iterator.next();
        }

    }

    /**
     * Each callback saves into a fresh Bundle stored under its tag, the same key onCreate2 reads
     * back. A null bundle saves nothing.
     */
    public void onSaveInstanceState2(Bundle bundle) {
        if (bundle != null) {
            Map.Entry entry;
            Bundle callbackState;
            for (Iterator iterator = ((Map)this.content).entrySet().iterator(); iterator.hasNext(); bundle.putBundle((String)entry.getKey(), callbackState)) {
                entry = (Map.Entry)iterator.next();
                callbackState = new Bundle();
                ((LifecycleCallback)entry.getValue()).onSaveInstanceState(callbackState);
            }
        }

    }

    public ResultValue build() {
        if(!"".isEmpty()) {
            String message = "Missing required properties:".concat("");
            throw new IllegalStateException(message);
        } else {
            // content must be a String and extra a non-null Long; unboxing a null extra throws
            // NullPointerException.
            String text = (String) content;
            long value = (Long) extra;
            return new ResultValue(this.size, text, value);
        }
    }

    /**
     * Pairs are stored flat, key at 2*i and value at 2*i+1, with size counting pairs. With size 3
     * and 6 slots, required is 8, so the array grows through growCapacity(6, 8) before the write.
     */
    public void put(Object key, Object value) {
        int required = (this.size + 1) * 2;
        if(required > ((Object[])this.content).length) {
            this.content = Arrays.copyOf((Object[])this.content, ListBuilder.growCapacity(((Object[])this.content).length, required));
        }

        // The entry check runs before anything is written, so the stored pairs and size are left
        // as they were if it throws.
        PathUtils.checkEntryNotNull(key, value);
        ((Object[])this.content)[this.size * 2] = key;
        ((Object[])this.content)[this.size * 2 + 1] = value;
        ++this.size;
    }

    /**
     * Type-1 decoder: content is the 8-byte key buffer and extra the TaskWorker. size records
     * which block the buffer currently holds. Its starting value comes from the expression below,
     * and decryptByte refreshes the buffer whenever a computed block differs from it.
     */
    public DownloadNotifier(TaskWorker encryptor) {
        this.type = 1;
        this.size = MathUtil.combine(~1539942439 & 0x7b6460e3 | 0x419f187d, 0x5bc9a827 & 0xba78e09a | 0x801c9e39, 164110942, 67728125) ^ 1143565421 % 981914693;
        this.content = new byte[8];
        this.extra = encryptor;
    }

    @Override
    public byte decryptByte(ws3 bs, int pos) {
        // Regenerate the 8-byte key whenever the position moves to another block
        int block = pos >>> (MathUtil.combine(~143154913 & 0x3b285280 | 0x1a31be66, 0x8885ee1 & 0x61084082 | 0x4846107f, -122082883, 1967905751) ^ 2033018190 % 70061690);
        // encryptBlock runs only when the block changes, so a run of positions inside one block
        // makes a single call.
        if (block != this.size) {
            ((TaskWorker) this.extra).encryptBlock(block, (byte[]) this.content);
            this.size = block;
        }

        // Each byte is XORed with the key byte at pos mod 8; position 10, for example, uses key
        // byte 2. The shift pair sign-extends the low 8 bits.
        return (byte)(((int) bs.a(pos) ^ ((byte[]) this.content)[pos % 8]) << 24 >> 24);
    }

    /**
     * Decodes positions offset up to limit - 1 into a new array, so offset 2 and limit 5 give 3
     * bytes. The absolute position i, not the output index j, drives the key. Bounds outside the
     * source array, or offset greater than limit, throw IndexOutOfBoundsException.
     */
    @Override
    public ws3 decryptBytes(ws3 bs, int offset, int limit) {
        if (offset >= 0 && offset <= limit && limit <= bs.a.length) {
            byte[] result = new byte[limit - offset];
            int j = 0;

            for(int i = offset; i < limit; ++i) {
                result[j] = this.decryptByte(bs, i);
                ++j;
            }

            return new ws3(result);
        } else {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * extra holds any recorded error. It is checked before building and again after, since this
     * instance is passed to ProtoMessage.create; an error present after the call is thrown instead
     * of returning the value.
     */
    public ProtoMessage create() {
        ErrorHolder eh = (ErrorHolder) this.extra;
        if (eh != null) {
            throw eh.toException();
        } else {
            Object[] items = (Object[]) this.content;
            ProtoMessage value = ProtoMessage.create(this.size, items, this);
            eh = (ErrorHolder) this.extra;
            if (eh != null) {
                throw eh.toException();
            } else {
                return value;
            }
        }
    }

    /**
     * Type 7 holds the source in extra and a starting value from Defaults in content. size starts
     * at the largest int.
     */
    public DownloadNotifier(ByteSource source) {
        this.type = 7;
        this.extra = source;
        this.content = Defaults.INITIAL;
        this.size = Integer.MAX_VALUE;
    }

    /**
     * Type 6 keeps the application in content. extra starts null, so the ensureThreadRunning call
     * here always starts a first download thread.
     */
    public DownloadNotifier(BrowserApp app) {
        super();
        this.type = 6;
        this.size = 0;
        this.extra = null;
        this.content = app;
        Environment.getExternalStorageDirectory();
        app.getFilesDir();
        this.ensureThreadRunning();
    }

    /**
     * Preference delegate: content is the key and extra the SharedPreferences. The value must be a
     * Number and is stored as an int. apply commits to memory at once and writes to disk
     * asynchronously.
     */
    public void setValue(Object thisRef, KProperty property, Object value) {
        int intValue = ((Number)value).intValue();
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        ((SharedPreferences)this.extra).edit().putInt((String)this.content, intValue).apply();
    }

    /**
     * Returns the stored int, or size when the key has never been written.
     */
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return Integer.valueOf(((SharedPreferences)this.extra).getInt((String)this.content, this.size));
    }

    /**
     * Replaces the thread when there is none or it has finished, passing this instance to the new
     * one. Being synchronized, like refresh, keeps concurrent callers from starting two threads.
     */
    public synchronized void ensureThreadRunning() {
        if (this.extra == null || !((DownloadThread)this.extra).isAlive()) {
            DownloadThread downloader = new DownloadThread(this);
            this.extra = downloader;
            downloader.start();
        }

    }

    /**
     * Type 10 keeps the image source in content and a pool from ThreadPoolFactory in extra, built
     * with a ContentInfoWrapper that refers back to this instance.
     */
    public DownloadNotifier(ImageSource imageSource) {
        this.type = 10;
        this.extra = ThreadPoolFactory.create(150, new ContentInfoWrapper(3, this));
        this.content = imageSource;
    }

    public r_2 wrapSequence(CharSequence charSequence) {
        // Calling getClass makes a null argument throw NullPointerException before wrapping.
        charSequence.getClass();
        return new r_2(charSequence, this, 3);
    }

    /**
     * Type 9 pair buffer: each pair takes two slots, so capacity 4 reserves 8. put grows the array
     * beyond that.
     */
    public DownloadNotifier(int capacity) {
        this.type = 9;
        this.content = new Object[capacity * 2];
        this.size = 0;
    }
}
