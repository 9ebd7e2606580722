/*
 * Gathers static helpers that share little state, covering executors and thread pools, a timed
 * queue on ObjectPool, Bundle building, permission and app-op checks, hashed cache file paths, UTC
 * date formatting, Glide header parsing and RxJava error routing. The date formatters share three
 * private UTC builders: a UTC midnight for today's local date, a cleared UTC calendar, and a UTC
 * formatter for a skeleton. reportError reads the volatile errorHandler once per call. The
 * instance methods declare drag, fling, move and selection callbacks for subclasses, some
 * abstract, the rest with zero or empty defaults.
 */
package util;

import ads_mobile_sdk.tf3;

import android.app.AppOpsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Process;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.MoreExecutors;

import threadpool.ThreadPoolHolder;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;

import polaris.downloader.download.DownloadExecutor;

import duration.DurationUtils;
import duration.TimeUnitHolder;


import decoder.ObjectPool;

import com.afollestad.materialdialogs.MaterialDialog;


import app.ui.UiUtils;

public abstract class CommonHelper {


    /**
     * Static, so one value is shared by the whole process.
     */
    public static Context appContext;
    public static boolean enabled;

    /**
     * Wraps an executor so that the given callback is used while it runs.
     * The immediate executor is returned unchanged.
     *
     * @param executor            The executor to wrap.
     * @param executorCallbacks The callback to use while the executor runs.
     */
    public static Executor wrapExecutor(
            final Executor executor,
            final AbstractFuture executorCallbacks) {
        // Calling getClass throws NullPointerException for a null executor before anything else
        // runs.
        executor.getClass();
        // This is an identity test, so only the exact instance from MoreExecutors.directExecutor()
        // passes through; every other executor is wrapped in a DownloadExecutor with the future.
        if (executor == MoreExecutors.directExecutor()) {
            return executor;
        } else {
            return new DownloadExecutor(executor, executorCallbacks);
        }
    }



    /**
     * Only MaterialShapeDrawable backgrounds take the value; any other background, including null,
     * is left as it is.
     */
    public static void applyBackgroundElevation(ViewGroup viewGroup, float elevation) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Does nothing when the drawable has no elevation overlay. Otherwise the overlay is redrawn
     * only when the ancestors' total elevation changed.
     */
    public static void updateElevationFromParents(View view, MaterialShapeDrawable backgroundDrawable) {
        if (backgroundDrawable.isElevationOverlayEnabled()) {
            float elevation = 0;

            // Add the calculated elevation of the parents up to the top level parent
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                // Example: two ancestors at elevations 4 and 2 give a total of 6.
                elevation += ViewCompat.getElevation((View) parent);
            }

            // Exact float comparison; an unchanged total skips the redraw.
            if (backgroundDrawable.getParentAbsoluteElevation() != elevation) {
                backgroundDrawable.setParentAbsoluteElevation(elevation);
            }
        }
    }

    /**
     * Applies the same background check as applyBackgroundElevation, then sums the elevations of
     * the group's own parents.
     */
    public static void updateBackgroundElevation(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            updateElevationFromParents(viewGroup, (MaterialShapeDrawable) background);
        }
    }


    /**
     * Core and maximum sizes are equal, so the pool keeps at most threads threads, and the
     * unbounded LinkedBlockingQueue holds every extra task. The keep-alive is timeoutSecond passed
     * through DurationUtils.convert and read as seconds.
     */
    public static ThreadPoolHolder createThreadPool(int threads, String name, long timeoutSecond) {
        tf3 threadFactory = new tf3(name);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads,
                DurationUtils.convert(timeoutSecond, TimeUnitHolder.SECONDS), TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
        return new ThreadPoolHolder(false, executor, threadFactory);
    }

    /**
     * Takes the first expired entry from the queue linked from ObjectPool.head. It calls
     * ObjectPool.class.wait, so the caller must hold the ObjectPool class monitor or
     * IllegalMonitorStateException is thrown. Returns the unlinked entry, ObjectPool.head itself
     * after a full idle wait on an empty queue, or null when the caller should look again.
     */
    public static ObjectPool acquireFromPool() throws InterruptedException {
        ObjectPool head = ObjectPool.head;
        ObjectPool next = head.next;

        long waitUntilNanos;
        if (next == null) {
            // Nothing is queued. Sleep until the wait times out or we are notified.
            waitUntilNanos = System.nanoTime();
            // Wakes after waitMillis or on a notify; either way the queue is read again from
            // ObjectPool.head.
            ObjectPool.class.wait(ObjectPool.waitMillis);
            ObjectPool head2 = ObjectPool.head;
            // The head comes back as a marker only when the queue is still empty and at least
            // idleNanos passed; an early wake or a newly queued entry gives null.
            return (head2.next == null
                    && (System.nanoTime() - waitUntilNanos) >= ObjectPool.idleNanos)
                    ? ObjectPool.head
                    : null;
        }

        waitUntilNanos = System.nanoTime();
        // A positive value means the first entry expires in the future.
        long waitNanos = next.expiresAt - waitUntilNanos;

        if (waitNanos > 0L) {
            // The first entry hasn't expired yet. Sleep.
            ObjectPool.class.wait(waitNanos / 1000000L, (int) (waitNanos - 1000000L * (waitNanos / 1000000L)));
            return null;
        }

        // The first entry has expired. Remove it from the queue.
        ObjectPool head2 = ObjectPool.head;
        // Unlinks the first entry and clears its next pointer so it no longer points into the
        // queue.
        head2.next = next.next;
        next.next = null;
        return next;
    }

    /**
     * Each first element must be a String or a ClassCastException is thrown. Values are matched by
     * runtime type in the order below, and a later pair with the same key overwrites an earlier
     * one.
     */
    public static final Bundle toBundle(kotlin.Pair... pairs) {
        final Bundle b = new Bundle(pairs.length);
        for (kotlin.Pair pair : pairs) {
            String str = (String) pair.getFirst();
            Object obj = pair.getSecond();
            // A null value is stored as a null String, so the key is still present in the Bundle.
            if (obj == null) {
                b.putString(str, null);
            } else if (obj instanceof Boolean) {
                b.putBoolean(str, (Boolean) obj);
            } else if (obj instanceof Byte) {
                b.putByte(str, ((Number) obj).byteValue());
            } else if (obj instanceof Character) {
                b.putChar(str, (char) obj);
            } else if (obj instanceof Double) {
                b.putDouble(str, ((Number) obj).doubleValue());
            } else if (obj instanceof Float) {
                b.putFloat(str, ((Number) obj).floatValue());
            } else if (obj instanceof Integer) {
                b.putInt(str, ((Number) obj).intValue());
            } else if (obj instanceof Long) {
                b.putLong(str, ((Number) obj).longValue());
            } else if (obj instanceof Short) {
                b.putShort(str, ((Number) obj).shortValue());
            } else if (obj instanceof Bundle) {
                b.putBundle(str, (Bundle) obj);
            } else if (obj instanceof CharSequence) {
                b.putCharSequence(str, (CharSequence) obj);
            } else if (obj instanceof Parcelable) {
                b.putParcelable(str, (Parcelable) obj);
            } else if (obj instanceof boolean[]) {
                b.putBooleanArray(str, (boolean[]) obj);
            } else if (obj instanceof byte[]) {
                b.putByteArray(str, (byte[]) obj);
            } else if (obj instanceof char[]) {
                b.putCharArray(str, (char[]) obj);
            } else if (obj instanceof double[]) {
                b.putDoubleArray(str, (double[]) obj);
            } else if (obj instanceof float[]) {
                b.putFloatArray(str, (float[]) obj);
            } else if (obj instanceof int[]) {
                b.putIntArray(str, (int[]) obj);
            } else if (obj instanceof long[]) {
                b.putLongArray(str, (long[]) obj);
            } else if (obj instanceof short[]) {
                b.putShortArray(str, (short[]) obj);
            } else if (obj instanceof Object[]) {
                Class<?> elementType = obj.getClass().getComponentType();
                if (Parcelable.class.isAssignableFrom(elementType)) {
                    b.putParcelableArray(str, (Parcelable[]) ((Object[]) obj));
                } else if (String.class.isAssignableFrom(elementType)) {
                    b.putStringArray(str, (String[]) ((Object[]) obj));
                } else if (CharSequence.class.isAssignableFrom(elementType)) {
                    b.putCharSequenceArray(str, (CharSequence[]) ((Object[]) obj));
                } else if (Serializable.class.isAssignableFrom(elementType)) {
                    // An array of Serializable elements is stored whole as one Serializable value.
                    b.putSerializable(str, (Serializable) obj);
                } else {
                    String canonicalName = elementType.getCanonicalName();
                    throw new IllegalArgumentException(
                            "Illegal value array type " + canonicalName + " for key "
                                    + "\"" + str + '\"');
                }
            } else if (obj instanceof Serializable) {
                // This test comes after the array branches because arrays are Serializable too.
                b.putSerializable(str, (Serializable) obj);
            } else if (obj instanceof IBinder) {
                b.putBinder(str, (IBinder) obj);
            } else if (obj instanceof Size) {
                b.putSize(str, (Size) obj);
            } else if (obj instanceof SizeF) {
                b.putSizeF(str, (SizeF) obj);
            } else {
                // Any other type, such as a plain Object, stops the build with
                // IllegalArgumentException naming the class and the key.
                String canonicalName2 = obj.getClass().getCanonicalName();
                throw new IllegalArgumentException(
                        "Illegal value type " + canonicalName2 + " for key " + "\"" + str
                                + '\"');
            }

        }
        return b;
    }


    /**
     * A null result makes requireNonNull throw NullPointerException, and a result that is not a
     * Scheduler throws ClassCastException. Every failure goes through ExceptionHelper.wrapOrThrow,
     * which rethrows Errors, returns RuntimeExceptions to throw as they are, and wraps checked
     * exceptions in RuntimeException.
     */
    public static Scheduler callNonNull(Callable defaultScheduler) {
        try {
            Object e = defaultScheduler.call();
            ObjectHelper.requireNonNull(e, "Scheduler Callable result can't be null");
            return (Scheduler) e;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }





    /**
     * Checks the runtime permission for this process first, then the app op tied to it. Returns
     * PERMISSION_DENIED when the plain check fails or no package is found, PERMISSION_GRANTED when
     * there is no op or the op allows access, and -2 otherwise.
     */
    public static int checkOpPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String packageName = context.getPackageName();

        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // When the context gives no package name, the first package registered for this uid is
        // used instead.
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        int permissionResult;
        // uid came from Process.myUid, so the choice rests on whether packageName still equals the
        // context's own package.
        if (Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
            // From API 29 the op is first checked for the calling uid, then for this uid and the
            // op package name; checkOpNoThrow only checks, while noteProxyOpNoThrow below also
            // notes the access.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // A missing AppOpsManager counts as MODE_IGNORED, which ends as -2.
                int mode = appOpsManager == null ? AppOpsManager.MODE_IGNORED : appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                if (mode == AppOpsManager.MODE_ALLOWED) {
                    String appPackageName = context.getOpPackageName();
                    permissionResult = appOpsManager == null ? AppOpsManager.MODE_IGNORED : appOpsManager.checkOpNoThrow(op, uid, appPackageName);
                } else {
                    permissionResult = mode;
                }
            } else {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                permissionResult = appOpsManager.noteProxyOpNoThrow(op, packageName);
            }
        } else {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            permissionResult = appOpsManager.noteProxyOpNoThrow(op, packageName);
        }

        // -2: the permission is granted but its app op is not allowed
        return permissionResult == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
    }


    public static final void copyToClipboard(ClipboardManager clipboardManager, final String str) {
        // Replaces whatever clip was there with a plain-text clip labelled "URL".
        clipboardManager.setPrimaryClip(ClipData.newPlainText("URL", str));
    }

    /**
     * Value 1 gives a cut corner; 0 and every other value give a rounded corner.
     */
    public static CornerTreatment createCacheStrategy(int width) {
        switch (width) {
            case 0:
            default:
                return new RoundedCornerTreatment();
            case 1:
                return new CutCornerTreatment();
        }
    }

    /**
     * Paths starting with "/" are used as they are. Any other name is hashed into a file inside an
     * image directory, so the same name always maps to the same file.
     */
    public static File getCacheFile(Context context, String fileNameOrPath) {
        File cacheFile;
        if (fileNameOrPath.startsWith("/")) {
            cacheFile = new File(fileNameOrPath);
        } else {
            // 确定缓存目录
            File cacheDir = context.getExternalFilesDir("image"); // 如果外部存储不可用，则使用内部存储
            // getExternalFilesDir returns null when external storage is unavailable; an image
            // folder under internal files is used then.
            if (cacheDir == null) {
                cacheDir = new File(context.getFilesDir(), "image");
            }
            // 如果目录不存在，则创建它
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            MessageDigest md = null;
            try {
                md = MessageDigest.getInstance("MD5");
                md.reset();
                md.update(fileNameOrPath.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                System.exit(-1);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            byte[] byteArray = md.digest();
            StringBuffer md5StrBuff = new StringBuffer();
            // Each digest byte becomes two lowercase hex digits, with a leading 0 for values under
            // 0x10: byte 0x0A gives "0a" and 0xFF gives "ff".
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
            // MD5 yields 16 bytes, so the hex string is exactly 32 characters and the substring
            // keeps all of it.
            String md5 = md5StrBuff.substring(0, 32).toString();
            cacheFile = new File(cacheDir, md5);
        }
        return cacheFile;
    }



    /**
     * A missing end leaves its side null, and the other side is formatted alone by
     * formatSmartDate. With both ends present, the year is shown only where it is needed, judged
     * in UTC.
     */
    public static Pair<String, String> formatDateRange(Long startDate, Long endDate) {
        Pair<String, String> dateRange;

        String startDateStr, endDateStr;

        if (startDate == null && endDate == null) {
            dateRange = new Pair<>(null, null);
        } else if (startDate == null) {
            endDateStr = formatSmartDate(endDate);
            dateRange = new Pair<>(null, endDateStr);
        } else if (endDate == null) {
            startDateStr = formatSmartDate(startDate);
            dateRange = new Pair<>(startDateStr, null);
        } else {
            Calendar today = todayCalendar();
            Calendar startCal = utcCalendar();
            startCal.setTimeInMillis(startDate.longValue());
            Calendar endCal = utcCalendar();
            endCal.setTimeInMillis(endDate.longValue());

            // Field 1 is Calendar.YEAR. A range inside the current year shows no year, one inside
            // another single year shows it only on the end, and one spanning two years shows it on
            // both.
            if (startCal.get(1) == endCal.get(1)) { // Same year
                if (startCal.get(1) == today.get(1)) { // Same year as today
                    startDateStr = formatMonthDay(startDate, Locale.getDefault());
                    endDateStr = formatMonthDay(endDate, Locale.getDefault());
                } else { // Different year from today
                    startDateStr = formatMonthDay(startDate, Locale.getDefault());
                    endDateStr = formatMonthDayYear(endDate, Locale.getDefault());
                }
            } else { // Different years
                startDateStr = formatMonthDayYear(startDate, Locale.getDefault());
                endDateStr = formatMonthDayYear(endDate, Locale.getDefault());
            }

            dateRange = new Pair<>(startDateStr, endDateStr);
        }

        return dateRange;
    }
    /**
     * Leaves out the year only when the date falls in the current year, both compared in UTC.
     */
    public static String formatSmartDate(long date) {
        Calendar today = todayCalendar();
        Calendar timeCal = utcCalendar();
        timeCal.setTimeInMillis(date);
        if (today.get(1) == timeCal.get(1)) { // Same year
            return formatMonthDay(date, Locale.getDefault());
        }
        return formatMonthDayYear(date, Locale.getDefault());
    }

    public static final RecyclerView.Adapter getRecyclerAdapter(MaterialDialog $this$recyclerAdapter) {
        RecyclerView recycler = $this$recyclerAdapter.getView().getContentLayout().getRecyclerView();
        // Gives null when the dialog's content layout has no RecyclerView.
        return recycler != null ? recycler.getAdapter() : null;
    }

    public static String formatMonthDay(long timestamp, Locale locale) {
        // The MMMd skeleton gives the abbreviated month and the day in the locale's order,
        // formatted in UTC.
        return utcFormat("MMMd", locale).format(new Date(timestamp));
    }

    /**
     * Tries the parsers in list order and returns the first orientation other than -1; a null
     * stream or no match gives -1. A stream without mark support is wrapped in a
     * RecyclableBufferedInputStream using the pool's buffers, so each parser can be rewound.
     */
    public static int getParserOrientation(final ArrayList parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // Let each parser read up to 5 MiB and rewind to the start afterwards
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            int orientation;
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Reset runs in finally, so each parser starts at the mark; an exception from a
                // parser still leaves the method after the reset.
                is.reset();
            }
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same loop as getParserOrientation, stopping at the first type other than UNKNOWN.
     */
    public static ImageType getImageType(final ArrayList parsers, InputStream is, ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Let each parser read up to 5 MiB and rewind to the start afterwards
        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageType.UNKNOWN;
    }



    public static String formatMonthDayYear(long timestamp, Locale locale) {
        // The yMMMd skeleton adds the year to the month and day.
        return utcFormat("yMMMd", locale).format(new Date(timestamp));
    }

    // The date picker's UTC helpers (material keeps its own to the package): today's date at UTC
    // midnight, an empty UTC calendar, and a UTC formatter for a skeleton in the locale.
    private static Calendar todayCalendar() {
        // Copies the local year, month and day into a cleared UTC calendar, giving UTC midnight of
        // today's local date.
        Calendar today = Calendar.getInstance();
        Calendar utc = utcCalendar();
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return utc;
    }

    private static Calendar utcCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear resets every field, so the calendar holds the epoch until it is set.
        calendar.clear();
        return calendar;
    }

    private static android.icu.text.DateFormat utcFormat(String skeleton, Locale locale) {
        // The skeleton names fields only; ICU picks their order and separators for the locale.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Read once into a local per reportError call, so replacing the handler during a report does
     * not split it.
     */
    public static volatile Consumer errorHandler;

    /**
     * Passes an error to the installed handler, falling back to the current
     * thread's uncaught exception handler.
     *
     * @param error the error to report; null is replaced by a NullPointerException
     */
    public static void reportError(Throwable error) {
        Consumer err = errorHandler;
        if (error == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Error types that isBug accepts pass on unchanged; all others are wrapped in
            // UndeliverableException.
            if (!isBug(error)) {
                // The exception builds its message from the cause: "The exception could not be
                // delivered to the consumer ... | " followed by the cause.
                error = new UndeliverableException(error);
            }
        }
        if (err != null) {
            // When the handler itself throws, its exception goes to the thread's uncaught handler
            // first, and then the original error is reported the same way below.
            try {
                err.accept(error);
                return;
            } catch (Throwable e) {
                e.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
            }
        }

        // Reached when no handler is set or the handler threw.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
    private static boolean isBug(Throwable throwable) {
        // instanceof matches subclasses too, so a NumberFormatException counts as an
        // IllegalArgumentException and is not wrapped.
        return throwable instanceof OnErrorNotImplementedException
                ||  throwable instanceof MissingBackpressureException
                ||  throwable instanceof IllegalStateException
                ||  throwable instanceof NullPointerException
                ||  throwable instanceof IllegalArgumentException
                ||  throwable instanceof CompositeException
                ;
    }  
    
    
    /**
     * Gives a drag range of 0 for any child unless a subclass overrides it.
     */
    public int getViewDragRange(View child) {
        return 0;
    }






    public abstract int getHorizontalRange(int posi, View view);

    public abstract int getVerticalRange(int posi, View view);

    public abstract boolean isViewDraggable(int pos, View view);

    public abstract void onViewFling(View view, float velocityX, float velocityY);

    public abstract void onViewMoved(View view, int pos1, int pos2);

    public abstract void onSelectionChanged(int selection);

    public abstract void onStateChanged(int state);

    public abstract void onTypefaceChanged(Typeface type, boolean b);


    /**
     * Empty by default, so a subclass that does not override it ignores the call.
     */
    public void onViewAttached(int position, View view) {
    }


    /**
     * Gives 0 unless a subclass overrides it.
     */
    public  int getInitialCount() {
        return 0;
    }

    public void onPositionChanged(int gotoInt, int currentInt) {
    }

    public void onReset(){}


}
