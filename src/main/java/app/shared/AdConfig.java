/*
 * Bundles many unrelated small jobs into one final class, whose two untyped slots, primary and
 * secondary, take whatever role the chosen constructor gives them. Roles include a linked-node
 * multi-producer queue, a text accumulator that borrows a pooled StringBuilder, billing log
 * records built from protobuf-style builders and sent through a transport, shared-preferences
 * storage tagged with the package name, RecyclerView layout-record bookkeeping, RxJava observer
 * adapters, stack trace trimming, gradient colour stops and writing a Bundle to a file. Most
 * methods cast the slots straight to the types their role needs, so a method only works on an
 * instance built by the matching constructor. Some roles keep state across calls: the queue nodes,
 * the builder borrowed by the accumulator, and the logging details that logEventWithCode and
 * logEventWithCodeAndFlag replace.
 */
package app.shared;

import ads_mobile_sdk.ek;
import ads_mobile_sdk.rl1;

import android.animation.Animator;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.appcompat.app.o0_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.recyclerview.widget.e2_2;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto.AdHelper;
import app.crypto.Releasable;

import app.util2.HexCodec;

import androidx.collection.ArraySet;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ExceptionPassthroughInputStream;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.gms.internal.measurement.zzaq;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.gms.internal.play_billing.zzjj;
import com.google.android.gms.internal.play_billing.zzjl;
import com.google.android.gms.internal.play_billing.zzjp;
import com.google.android.gms.internal.play_billing.zzjq;
import com.google.android.gms.internal.play_billing.zzju;
import com.google.android.gms.internal.play_billing.zzjz;
import com.google.android.gms.internal.play_billing.zzka;
import com.google.android.gms.internal.play_billing.zzkd;
import com.google.android.gms.internal.play_billing.zzke;
import com.google.android.gms.internal.play_billing.zzkg;
import com.google.android.gms.internal.play_billing.zzko;
import com.google.android.gms.internal.play_billing.zzku;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.gms.internal.play_billing.zzld;
import com.google.android.gms.internal.play_billing.zzlg;
import com.google.android.gms.internal.play_billing.zzkw;
import com.google.android.material.internal.ViewUtils;

import curve.FieldMath;
import curve.ThreadPoolHolder;

import functions.Function1;

import io.reactivex.BackpressureStrategy;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import nodes.LinkedNode;

import org.jsoup.internal.StringUtil;

import records.RecordRequest;

import stacktrace.StackTraceTrimmer;

import ui.backgesture.MediaUriHelper;

/**
 * Implements several unrelated callback interfaces so one instance can be passed to whichever API
 * fits its role; calling a callback on an instance built for another role fails with
 * ClassCastException.
 */
public final class AdConfig
        implements
        Releasable,
        Downsampler.DecodeCallbacks,
        com.google.android.gms.internal.measurement.l_2,
        OnApplyWindowInsetsListener,
        CompletableObserver,
        Action,
        StackTraceTrimmer,
        SingleObserver {
    /**
     * Role code set by the constructor; among the shown methods only onSubscribe, onError,
     * toString and the AdConfig(int) constructor read it.
     */
    public int kind;
    /**
     * Untyped slot whose meaning follows the constructor, for example the producer tail for the
     * queue, the pending String for the accumulator, or the package name for preference storage.
     */
    public Object primary;
    public Object secondary;

    public AdConfig(int kind, Object constants, Object feature) {
        super();
        this.kind = kind;
        this.primary = constants;
        this.secondary = feature;
    }

    /**
     * Runs four FieldMath.multiply calls over the x, y and z long arrays of the MediaUriHelper in
     * primary, the matching arrays of holder.point, holder.factor and the long array in secondary;
     * AdConfig(ThreadPoolHolder) calls it right after AdConfig(17) has allocated those arrays.
     */
    public static void multiplyMatrices(AdConfig config, ThreadPoolHolder holder) {
        long[] ownX = (long[]) ((MediaUriHelper) config.primary).x;
        MediaUriHelper point = (MediaUriHelper) holder.point;
        long[] pointX = (long[]) point.x;
        long[] factor = (long[]) holder.factor;
        FieldMath.multiply(ownX, pointX, factor);
        MediaUriHelper own = (MediaUriHelper) config.primary;
        long[] ownY = (long[]) own.y;
        long[] pointY = (long[]) point.y;
        long[] pointZ = (long[]) point.z;
        FieldMath.multiply(ownY, pointY, pointZ);
        FieldMath.multiply((long[]) own.z, pointZ, factor);
        long[] pointYAgain = (long[]) point.y;
        FieldMath.multiply((long[]) config.secondary, (long[]) point.x, pointYAgain);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) and satisfy flow
        // analysis.
        throw (T) thrown;
    }

    /**
     * Both branches hand the disposable to the SingleObserver in primary, so kind changes nothing
     * here.
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 16: {
                ((SingleObserver) this.primary).onSubscribe(disposable);
                return;
            }
            default: {
                ((SingleObserver) this.primary).onSubscribe(disposable);
                return;
            }
        }
    }

    /**
     * Returns the Spannable that d creates on its first span, or null if d has never added one.
     */
    public final Object b() {
        return (Spannable) this.primary;
    }

    @Override
    public final void onDecodeComplete(BitmapPool pool, Bitmap bitmap) {
        // Checks the IOException that the passthrough stream in secondary recorded while decoding,
        // because a read failure can still leave a bitmap decoded.
        try {
            IOException exception = ((ExceptionPassthroughInputStream) this.secondary).getException();
            if (exception != null) {
                // The bitmap goes back to the pool before the error is rethrown, so a decode that
                // failed does not keep it.
                if (bitmap != null) {
                    pool.put(bitmap);
                }
                throw exception;
            }
        }
        catch (Throwable throwable) {
            throw AdConfig.sneakyThrow(throwable);
        }
    }

    // Drains the queue until it is empty.
    public final void clear() {
        // Stops as soon as a poll returns null or the item just taken was the last one, so
        // draining an empty queue costs a single poll.
        while (this.pollItem() != null && !this.isEmpty()) {
        }
    }

    public final boolean offer(Object value) {
        if (value == null) {
            throw new NullPointerException("Null is not a valid element");
        }
        // The node is linked in two steps: getAndSet atomically claims the producer tail, which
        // gives each concurrent offer a distinct predecessor, then lazySet links that predecessor
        // to the new node; between the two steps a consumer can see the tail move before the link
        // appears.
        LinkedNode node = new LinkedNode();
        node.value = value;
        ((LinkedNode) ((AtomicReference) this.primary).getAndSet(node)).lazySet(node);
        return true;
    }

    /**
     * Takes the value from the node after the consumer sentinel, clears that node's value and
     * makes it the new sentinel; it returns null only when the consumer and producer references
     * point to the same node.
     */
    public final Object pollItem() {
        AtomicReference consumer = (AtomicReference) this.secondary;
        AtomicReference current = (LinkedNode) consumer.get();
        LinkedNode next = (LinkedNode) current.get();
        if (next != null) {
            Object value = next.value;
            next.value = null;
            // Advancing with a plain lazySet rather than a compare-and-set means only one thread
            // may poll at a time.
            consumer.lazySet(next);
            return value;
        }
        // The tail has moved but the old node's link is not yet set, so an offer is midway
        // through; the loop spins until the link appears rather than report the queue empty.
        if (current != (LinkedNode) ((AtomicReference) this.primary).get()) {
            do {
                next = (LinkedNode) current.get();
            }
            while (next == null);
            Object value = next.value;
            next.value = null;
            consumer.lazySet(next);
            return value;
        }
        return null;
    }

    @Override
    public final zzh g(zzaq zzaq) {
        zzh copy = ((zzh) this.primary).zza();
        copy.zza(((String) this.secondary), zzaq);
        return copy;
    }

    /**
     * Compares the consumer sentinel with the producer tail, so an offer that has swapped the tail
     * but not yet linked its node already counts as non-empty.
     */
    public final boolean isEmpty() {
        return (LinkedNode) ((AtomicReference) this.secondary).get() == ((LinkedNode) ((AtomicReference) this.primary).get());
    }

    @Override
    public final StackTraceElement[] trimStackTrace(StackTraceElement[] elements) {
        // Traces of 1024 frames or fewer are returned as given, without calling any strategy.
        if (elements.length <= 1024) {
            return elements;
        }
        StackTraceTrimmer[] strategies = (StackTraceTrimmer[]) this.primary;
        StackTraceElement[] trimmed = elements;
        // Only the first strategy in primary is tried, and it receives the untrimmed trace; a
        // longer trace with an empty strategies array fails at index 0.
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer strategy = strategies[i];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = strategy.trimStackTrace(elements);
        }
        // If the trace is still longer than 1024, the middle-out AdHelper created in the
        // constructor trims it.
        if (trimmed.length > 1024) {
            return ((AdHelper) this.secondary).trimStackTrace(trimmed);
        }
        return trimmed;
    }

    @Override
    public final Object release(Continuation continuation) {
        // getAndSet(true) lets only the first release call, even among concurrent callers,
        // decrement the shared counter; later calls just return Unit.
        if (!((AtomicBoolean) this.secondary).getAndSet(true)) {
            ((ek) this.primary).getClass();
            // The counter is decremented atomically and the new value is copied into rl1.b.
            rl1.b = rl1.a.decrementAndGet();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void onObtainBounds() {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.primary;
        // Holds the stream's monitor during the call, the same lock that any synchronized method
        // of that stream uses.
        synchronized (stream) {
            stream.fixMarkLimit();
        }
    }

    /**
     * Turns the accumulated text into a String, returns the borrowed builder to the pool and
     * leaves the text in primary, so later appends start again from the single-string state.
     * Example: appendString("a") then appendString("b") leaves a builder holding "ab"; this call
     * stores "ab" in primary and clears secondary.
     */
    public final String finishString() {
        if (((StringBuilder) this.secondary) != null) {
            this.primary = ((StringBuilder) this.secondary).toString();
            StringUtil.releaseBuilder(((StringBuilder) this.secondary));
            this.secondary = null;
            return (String) this.primary;
        }
        String value = (String) this.primary;
        return value == null ? "" : value;
    }

    /**
     * Logs with the details currently stored in primary; any failure is caught and logged, so
     * callers never see an exception from logging.
     */
    public final void logEvent(zzjl event) {
        try {
            this.logEventRecord(event, ((zzkg) this.primary));
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Wraps the event and the given details in one record and passes it to the transport in
     * secondary; a null event is ignored.
     */
    public final void logEventRecord(zzjl event, zzkg details) {
        if (event == null) {
            return;
        }
        try {
            zzku builder = zzkw.zza();
            builder.zzp(details);
            builder.zza(event);
            zzkw record = (zzkw) builder.zzi();
            ((o0_2) this.secondary).k(record);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Stores a copy of the details with the code set back into primary, so this and every later
     * log carries the code; the timestamp applies only to this record, and 0 means none is added.
     */
    public final void logEventWithCode(zzjl event, int code, long timestamp) {
        try {
            zzke detailsBuilder = (zzke) ((zzkg) this.primary).zzq();
            detailsBuilder.zzc(code);
            zzkg details = (zzkg) detailsBuilder.zzi();
            this.primary = details;
            if (timestamp != 0L) {
                zzke timedBuilder = (zzke) details.zzq();
                timedBuilder.zze(timestamp);
                details = (zzkg) timedBuilder.zzi();
            }
            this.logEventRecord(event, details);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Like logEventWithCode, it replaces primary with details carrying the code, and it also
     * rebuilds the event with its zze sub-message's flag set through zza.
     */
    public final void logEventWithCodeAndFlag(zzjl event, int code, long timestamp, boolean flag) {
        zzkg details;
        try {
            zzke detailsBuilder = (zzke) ((zzkg) this.primary).zzq();
            detailsBuilder.zzc(code);
            this.primary = (zzkg) detailsBuilder.zzi();
            // The event is copied through its builder with the rebuilt sub-message, so the
            // caller's event object is left as it was.
            zzjj eventBuilder = (zzjj) event.zzq();
            zzko flagBuilder = (zzko) event.zze().zzq();
            flagBuilder.zza(flag);
            eventBuilder.zzd(flagBuilder);
            zzjl flaggedEvent = (zzjl) eventBuilder.zzi();
            if (timestamp == 0L) {
                details = (zzkg) this.primary;
            }
            else {
                zzke timedBuilder = (zzke) ((zzkg) this.primary).zzq();
                timedBuilder.zze(timestamp);
                details = (zzkg) timedBuilder.zzi();
            }
            this.logEventRecord(flaggedEvent, details);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Builds the record from the given data and details rather than the stored ones; null data is
     * ignored.
     */
    public final void logEventWithData(zzjp data, zzkg details) {
        if (data == null) {
            return;
        }
        try {
            zzku builder = zzkw.zza();
            builder.zzp(details);
            builder.zzb(data);
            zzkw record = (zzkw) builder.zzi();
            ((o0_2) this.secondary).k(record);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Sets the flag as logEventWithCodeAndFlag does but leaves primary unchanged, so the code in
     * the stored details stays as it was.
     */
    public final void logEventWithFlag(zzjl event, long timestamp, boolean flag) {
        zzkg details;
        try {
            zzjj eventBuilder = (zzjj) event.zzq();
            zzko flagBuilder = (zzko) event.zze().zzq();
            flagBuilder.zza(flag);
            eventBuilder.zzd(flagBuilder);
            zzjl flaggedEvent = (zzjl) eventBuilder.zzi();
            if (timestamp == 0L) {
                details = (zzkg) this.primary;
            }
            else {
                zzke timedBuilder = (zzke) ((zzkg) this.primary).zzq();
                timedBuilder.zze(timestamp);
                details = (zzkg) timedBuilder.zzi();
            }
            this.logEventRecord(flaggedEvent, details);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Logs an action of type IN_APP_BILLING_RESULT_UPDATE_ACTION with the stored details, stamped
     * with the timestamp unless it is 0.
     */
    public final void logBillingResult(com.android.billingclient.api.h_2 billingResult, long timestamp) {
        try {
            zzka actionBuilder = zzkd.zza();
            actionBuilder.zze(4);
            actionBuilder.zza(zzjz.IN_APP_BILLING_RESULT_UPDATE_ACTION);
            // A null result is still logged, just without the result sub-message built from its a
            // and c fields.
            if (billingResult != null) {
                zzjq resultBuilder = zzju.zza();
                resultBuilder.zzp(billingResult.a);
                resultBuilder.zzb(billingResult.c);
                actionBuilder.zzb(resultBuilder);
            }
            zzku builder = zzkw.zza();
            zzkg details;
            if (timestamp == 0L) {
                details = (zzkg) this.primary;
            }
            else {
                zzke timedBuilder = (zzke) ((zzkg) this.primary).zzq();
                timedBuilder.zze(timestamp);
                details = (zzkg) timedBuilder.zzi();
            }
            builder.zzp(details);
            builder.zzd(actionBuilder);
            zzkw record = (zzkw) builder.zzi();
            ((o0_2) this.secondary).k(record);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Logs the receiver event as an action named ProxyBillingBroadcastReceiver with the stored
     * details; this variant adds no timestamp.
     */
    public final void logBroadcastReceiver(zzld receiverEvent) {
        try {
            zzku builder = zzkw.zza();
            builder.zzp(((zzkg) this.primary));
            zzka actionBuilder = zzkd.zza();
            actionBuilder.zzc("ProxyBillingBroadcastReceiver");
            actionBuilder.zze(2);
            actionBuilder.zzd(receiverEvent);
            builder.zzd(actionBuilder);
            zzkw record = (zzkw) builder.zzi();
            ((o0_2) this.secondary).k(record);
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * Sends the setting with the stored details and nothing else.
     */
    public final void logSetting(zzlg setting) {
        try {
            o0_2 logger = (o0_2) this.secondary;
            zzku builder = zzkw.zza();
            builder.zzp(((zzkg) this.primary));
            builder.zzq(setting);
            logger.k(((zzkw) builder.zzi()));
        }
        catch (Throwable throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", throwable);
        }
    }

    /**
     * commit() writes synchronously and reports failure, which is turned into an IOException
     * naming the key and the package name held in primary.
     */
    public final void removeValue(String key) throws IOException {
        boolean committed = ((SharedPreferences) this.secondary).edit().remove(key).commit();
        if (!committed) {
            throw new IOException("Failed to remove " + key + " for app " + ((String) this.primary));
        }
    }

    /**
     * An empty or null string in primary yields false whatever the set holds; otherwise any one of
     * the eight names in the set is enough.
     */
    public final boolean hasAdmKey() {
        if (!TextUtils.isEmpty(((String) this.primary))) {
            return ((HashSet) this.secondary).contains("adm") || ((HashSet) this.secondary).contains("adm_m") || ((HashSet) this.secondary).contains("adm_h") || ((HashSet) this.secondary).contains("ab_banner") || ((HashSet) this.secondary).contains("ab_interstitial_h") || ((HashSet) this.secondary).contains("ab_interstitial_m") || ((HashSet) this.secondary).contains("ab_interstitial") || ((HashSet) this.secondary).contains("adm_reward");
        }
        return false;
    }

    /**
     * Runs when the upstream completable finishes: the callable in secondary supplies the value
     * that the SingleObserver in primary receives.
     */
    @Override
    public final void onComplete() {
        Callable task = (Callable) this.secondary;
        SingleObserver observer = (SingleObserver) this.primary;
        Object value;
        try {
            value = task.call();
        }
        catch (Throwable throwable) {
            // Fatal errors are rethrown here; all others go to onError.
            Exceptions.throwIfFatal(throwable);
            observer.onError(throwable);
            return;
        }
        // A null supplier result is reported as an error, because a single must never emit null.
        if (value == null) {
            observer.onError(new NullPointerException("The value supplied is null"));
            return;
        }
        observer.onSuccess(value);
    }

    @Override
    public final void onError(Throwable throwable) {
        switch (this.kind) {
            case 16: {
                ((SingleObserver) this.primary).onError(throwable);
                return;
            }
            default: {
                ((SingleObserver) this.primary).onError(throwable);
            }
        }
    }

    /**
     * Maps the value through the function in secondary; a thrown error or a null result goes
     * through onError to the same downstream observer instead of onSuccess.
     */
    @Override
    public final void onSuccess(Object value) {
        Object mapped;
        try {
            mapped = ((Function) this.secondary).apply(value);
            ObjectHelper.requireNonNull(mapped, "The mapper function returned a null value.");
        }
        catch (Throwable throwable) {
            Exceptions.throwIfFatal(throwable);
            this.onError(throwable);
            return;
        }
        ((SingleObserver) this.primary).onSuccess(mapped);
    }

    /**
     * Expects primary to hold the serialized subject that getInstance sets up; the caller owns the
     * returned Disposable and must dispose it to stop delivery.
     */
    public final Disposable subscribeWithCallbacks(Consumer onValue, Consumer onFailure) {
        Subject dispatcher = (Subject) this.primary;
        dispatcher.getClass();
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // BUFFER keeps every event a burst emits instead of dropping any while the main thread is
        // busy.
        Flowable buffered = dispatcher.toFlowable(BackpressureStrategy.BUFFER);
        AdHelper callback = new AdHelper(0);
        // Only RecordRequest events pass, cast to their type.
        Flowable firstStep = buffered.filter((Predicate) callback);
        Flowable secondStep = firstStep.cast(RecordRequest.class);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Flowable subscribed = secondStep.subscribeOn(scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // Callbacks run on the Android main thread; with delayError false, an error reaches
        // onFailure ahead of any values still buffered.
        Flowable observable = subscribed.observeOn(mainScheduler, false, bufferSize);
        Disposable disposable = observable.subscribe(onValue, onFailure);
        return disposable;
    }

    /**
     * Accepts only String, Long, Boolean and Integer values; a null value fails with
     * NullPointerException at the getClass call in the fallback branch.
     */
    public final void storeValue(Object value, String key) throws IOException {
        boolean committed;
        if (value instanceof String) {
            committed = ((SharedPreferences) this.secondary).edit().putString(key, ((String) value)).commit();
        }
        else if (value instanceof Long) {
            committed = ((SharedPreferences) this.secondary).edit().putLong(key, (Long) value).commit();
        }
        else if (value instanceof Boolean) {
            committed = ((SharedPreferences) this.secondary).edit().putBoolean(key, (Boolean) value).commit();
        }
        else if (value instanceof Integer) {
            committed = ((SharedPreferences) this.secondary).edit().putInt(key, (Integer) value).commit();
        }
        else {
            // Other types are logged and then reported as an IOException like a failed commit.
            Log.e("GpidLifecycleSPHandler", "Unexpected object class " + value.getClass() + " for app " + ((String) this.primary));
            committed = false;
        }
        if (!committed) {
            throw new IOException("Failed to store " + key + " for app " + ((String) this.primary));
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 18: {
                // For kind 18 it returns the accumulated text without releasing the builder,
                // unlike finishString; any other kind falls back to Object.toString.
                String s = (StringBuilder) this.secondary == null ? ((String) this.primary) : ((StringBuilder) this.secondary).toString();
                return s == null ? "" : s;
            }
            default: {
                return super.toString();
            }
        }
    }

    public final boolean isLovinMedia() {
        try {
            if (((HashSet) this.secondary).contains("lovin_media")) {
                return true;
            }
            return ((HashSet) this.secondary).contains("lovin_media_interstitial");
        }
        catch (Exception exception) {
            // Any exception, such as a null set, is treated as no match.
            exception.getMessage();
            return false;
        }
    }

    /**
     * Double-checked locking: the volatile field lets other threads see the instance only after it
     * is fully set up, and the lock stops two threads creating separate ones.
     */
    public static AdConfig getInstance() {
        if (cachedInstance == null) {
            synchronized (AdConfig.class) {
                if (cachedInstance == null) {
                    AdConfig config = new AdConfig(0, false);
                    PublishSubject source = PublishSubject.create();
                    // Serializing the subject lets several threads emit into it without breaking
                    // the one-at-a-time order its subscribers rely on; secondary stays null.
                    config.primary = source.toSerialized();
                    cachedInstance = config;
                }
            }
        }
        return cachedInstance;
    }

    /**
     * For chunkSize of at least 1 the count resets whenever it reaches chunkSize, so the result is
     * the number of full chunks, len / chunkSize rounded down; for len 7 and chunkSize 3 the count
     * reaches 3 twice and ends at 1, and 1 + 1 is not above 3, so the result is 2.
     */
    public static int countChunks(int len, int chunkSize) {
        int count = 0;
        int chunks = 0;
        for (int i = 0; i < len; i++) {
            count++;
            if (count == chunkSize) {
                chunks++;
                count = 0;
            }
            else if (count > chunkSize) {
                chunks++;
                count = 1;
            }
        }
        // This check adds a chunk only when chunkSize is 0 or below; then the else-if branch also
        // fires on every step, so the result is len + 1.
        int cmp = count + 1;
        if (cmp > chunkSize) {
            chunks++;
        }
        return chunks;
    }

    public static AdConfig instance;

    /**
     * Volatile so the unlocked first check in getInstance never sees a half-built instance.
     */
    public static volatile AdConfig cachedInstance;

    /**
     * The accumulator has three states: empty (both slots null), a single String in primary, or a
     * borrowed builder in secondary; at most one slot is non-null, and the first append stores the
     * string without allocating.
     */
    public void appendString(String str) {
        StringBuilder sb = (StringBuilder) secondary;
        if (sb != null) {
            sb.append(str);
        } else if ((String) primary != null) {
            // The second append borrows a pooled builder and moves the stored string into it.
            StringBuilder gb = StringUtil.borrowBuilder();
            secondary =gb;
            gb.append((String)primary);
            primary = null;
            ((StringBuilder)secondary).append(str);
        } else {
            primary = str;
        }
    }

    /**
     * Same three-state logic as appendString, for a single char.
     */
    public void appendChar(char c) {
        StringBuilder sb = (StringBuilder) secondary;
        if (sb != null) {
            sb.append(c);
        } else if ((String) primary != null) {
            StringBuilder gb = StringUtil.borrowBuilder();
            secondary =gb;
            gb.append((String)primary);
            primary = null;
            ((StringBuilder)secondary).append(c);
        } else {
            primary = String.valueOf(c);
        }
    }

    /**
     * primary maps each ViewHolder to a pooled record whose field a holds flag bits, with b paired
     * to flag 4 and c to flag 8; it clears the requested bit and returns the matching info, or
     * null if the bit was not set.
     */
    public RecyclerView.ItemAnimator.ItemHolderInfo removeFlaggedInfo(RecyclerView.ViewHolder viewHolder, int flag) {
        SimpleArrayMap mViewLayouts = (SimpleArrayMap) primary;
        int index = mViewLayouts.indexOfKey(viewHolder);
        if (index >= 0) {
            e2_2 record = (e2_2) mViewLayouts.valueAt(index);

            if (record != null) {
                int flags = record.a;
                if ((flags & flag) != 0) {
                    flags &= ~flag;
                    record.a = flags;

                    RecyclerView.ItemAnimator.ItemHolderInfo result;
                    // Any set flag other than 4 or 8 throws, and by then its bit has already been
                    // cleared from record.a.
                    if (flag == 4) {
                        result = record.b;
                    } else if (flag == 8) {
                        result = record.c;
                    } else {
                        throw new IllegalArgumentException("Must provide flag PRE or POST");
                    }

                    // Once neither bit 4 nor bit 8 is left, the record is removed, cleared and
                    // returned to the pool. Example: flags 13 (1|4|8) with flag 4 leaves 9 and
                    // returns b; a later call with flag 8 leaves 1, which has neither bit, so the
                    // record is recycled.
                    if ((flags & (4 | 8)) == 0) {
                        mViewLayouts.removeAt(index);
                        record.a = 0;
                        record.b = null;
                        record.c = null;
                        e2_2.d.release(record);
                    }

                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Reuses the holder's record or takes one from the pool, then stores the info in c and sets
     * bit 8.
     */
    public void setPostInfo(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        SimpleArrayMap viewLayouts = (SimpleArrayMap) primary;
        e2_2 record = (e2_2) viewLayouts.get(holder);
        if (record == null) {
            record = e2_2.a();
            viewLayouts.put(holder, record);
        }
        record.c = info;
        record.a |= 8;
    }

    public void clearSparse() {
        ((SparseIntArray) primary).clear();
    }

    /**
     * Adding the parent's left and top moves the view's corners into the parent's parent's
     * coordinates; the four points go clockwise from top-left, and a null view leaves the list
     * unchanged.
     */
    public void computeBounds() {
        View v = (View) primary;
        if (v != null) {
            ViewParent vp = v.getParent();
            int vl = (vp instanceof ViewGroup) ? ((ViewGroup) vp).getLeft() : 0;
            int vt = (vp instanceof ViewGroup) ? ((ViewGroup) vp).getTop() : 0;

            ArrayList<PointF> bounds = (ArrayList<PointF>) secondary;
            bounds.clear();

            bounds.add(new PointF(vl + v.getLeft(), vt + v.getTop()));
            bounds.add(new PointF(vl + v.getRight(), vt + v.getTop()));
            bounds.add(new PointF(vl + v.getRight(), vt + v.getBottom()));
            bounds.add(new PointF(vl + v.getLeft(), vt + v.getBottom()));
        }
    }

    public void removeViewHolder(RecyclerView.ViewHolder viewHolder) {
        LongSparseArray layout = (LongSparseArray) secondary;
        // The scan runs from the end and stops at the first match, so at most one entry is
        // removed.
        for (int i = layout.size() - 1; i >= 0; i--) {
            if (viewHolder == layout.valueAt(i)) {
                // removeAt marks the slot deleted instead of shifting the array; the list
                // compacts later.
                layout.removeAt(i);
                break;
            }
        }

        SimpleArrayMap viewLayouts = (SimpleArrayMap) primary;
        // The record's fields are cleared before it goes back to the pool, so the pool holds no
        // references to infos.
        e2_2 record = (e2_2) viewLayouts.remove(viewHolder);
        if (record != null) {
            record.a = 0;
            record.b=null;
            record.c=null;
            e2_2.d.release(record);
        }
    }

    /**
     * Clears only bit 1; a holder with no record is ignored.
     */
    public void clearVisibleFlag(RecyclerView.ViewHolder viewHolder) {
        SimpleArrayMap viewLayouts = (SimpleArrayMap) primary;
        e2_2 record = (e2_2) viewLayouts.get(viewHolder);
        if (record == null)
            return;
        record.a &= ~1;
    }

    /**
     * Returns any borrowed builder to the pool and empties both slots, so hasContent is false
     * afterwards.
     */
    public void releaseBuilder() {
        if (secondary != null) {
            StringUtil.releaseBuilder((StringBuilder) secondary);
            secondary = null;
        }
        primary = null;
    }

    public Object getValue(Object obj, KProperty property) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        // Reads and writes lock the same monitor, so getValue always sees the latest setValue.
        synchronized (this) {
            return secondary;
        }
    }

    public void setValue(Object obj, KProperty property, Object value) {
        Intrinsics.checkNotNullParameter(obj, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");

        synchronized (this) {
            secondary = value;
            Function1 listener = (Function1) primary;
            if (listener == null) {
                return;
            }
            // The listener runs while the lock is held, so listeners see writes in order, but a
            // slow listener blocks every other getValue and setValue.
            listener.invoke(value);
        }
    }

    /**
     * arg1 is always 1 and replyTo lets the receiving side answer; send throws RemoteException if
     * the target process has gone.
     */
    public void sendMessage(int messengerCommand, Bundle intent, Messenger replyTo) throws RemoteException {
        Message msg = Message.obtain();
        msg.what = messengerCommand;
        msg.arg1 = 1;
        msg.setData(intent);
        msg.replyTo = replyTo;
        ((Messenger) primary).send(msg);
    }

    public void registerListener(Object classNameObj, Disposable disposable) {
        String className;
        if (((HashMap) this.secondary) == null) {
            this.secondary = new HashMap();
        }

        // Disposables are grouped by the runtime class name of the object, so all instances of one
        // class share one CompositeDisposable.
        className = classNameObj.getClass().getName();
        if (((HashMap) this.secondary).get(className) != null) {
            ((CompositeDisposable) ((HashMap) this.secondary).get(className)).add(disposable);
        } else {
            CompositeDisposable disposer_model = new CompositeDisposable();
            disposer_model.add(disposable);
            ((HashMap) this.secondary).put(className, disposer_model);
        }
    }

    public void removeListenerFor(Object classNameObj) {
        String className;
        if (((HashMap) this.secondary) != null) {
            className = classNameObj.getClass().getName();
            if (!((HashMap) this.secondary).containsKey(className))
                return;

            // A disposed CompositeDisposable disposes anything added later, so the entry is
            // removed and the next registerListener creates a new one.
            if (((HashMap) this.secondary).get(className) != null) {
                ((CompositeDisposable) ((HashMap) this.secondary).get(className)).dispose();
            }

            ((HashMap) this.secondary).remove(className);
        }
    }

    /**
     * Always returns true, whether or not a span was added.
     */
    public boolean d(CharSequence charSequence, int start, int end, EmojiMetadata metadata) {
        // When the system font already has the glyph, the method returns true without adding a
        // span.
        if (metadata.getHasGlyph() == EmojiMetadata.HAS_GLYPH_EXISTS) {
            return true;
        }

        if((Spannable)primary == null) {
            // This is created lazily on the first span. Input that is already Spannable is used
            // directly, and other text is copied into a SpannableString.
            primary = charSequence instanceof Spannable ? (Spannable)charSequence : new SpannableString(charSequence);
        }
        // Fails with NullPointerException if secondary is null, before any span is set.
        secondary.getClass();
        ((Spannable) primary).setSpan(new TypefaceEmojiSpan(metadata), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat policy) {
        // A fresh copy of the starting padding in secondary is made on each call, so the listener
        // can change it without altering the stored starting values for later inset passes.
        ViewUtils.RelativePadding viewState = new ViewUtils.RelativePadding(0, 0, 0, 0);
        viewState.start = ((ViewUtils.RelativePadding) secondary).start;
        viewState.top = ((ViewUtils.RelativePadding) secondary).top;
        viewState.end = ((ViewUtils.RelativePadding) secondary).end;
        viewState.bottom = ((ViewUtils.RelativePadding) secondary).bottom;

        return ((ViewUtils.OnApplyWindowInsetsListener) primary).onApplyWindowInsets(v, policy, viewState);
    }

    /**
     * True once anything has been appended and not yet released.
     */
    public boolean hasContent() {
        return (StringBuilder) secondary != null || (String) primary != null;
    }

    @Override
    public void run() {
        FileOutputStream out = null;
        try {
            File dir = ((Application) primary).getFilesDir();

            // Each run overwrites the same file in the app's private files directory with the
            // marshalled Bundle.
            File file = new File(dir, "SAVED_TABS.parcel");

            out = new FileOutputStream(file);

            Parcel parcel = Parcel.obtain();
            parcel.writeBundle(((Bundle) secondary));
            byte[] bytes = parcel.marshall();
            out.write(bytes);
            out.flush();
            parcel.recycle();

        } catch (IOException e) {
            Log.e("FileUtils", "Unable to write bundle to storage");
        } finally {
            // Closes the stream on both paths, including when opening the file failed and out is
            // still null.
            HexCodec.closeQuietly(out);
        }
    }

    /**
     * The marker is ignored; unlike the three-argument constructor, the second argument goes to
     * secondary and the third to primary.
     */
    public AdConfig(int kind, Object feature, Object constants, boolean marker) {
        this.kind = kind;
        this.secondary = feature;
        this.primary = constants;
    }

    /**
     * Sets only kind and leaves both slots null; getInstance fills primary afterwards.
     */
    public AdConfig(int kind, boolean marker) {
        this.kind = kind;
    }

    /**
     * Kind 3, used by release: primary holds the app state and secondary the one-shot flag that
     * guards the decrement.
     */
    public AdConfig(ek appState, AtomicBoolean liveCountDecremented) {
        kind = 3;
        Intrinsics.checkNotNullParameter(appState, "appState");
        Intrinsics.checkNotNullParameter(liveCountDecremented, "isLiveCountDecremented");
        primary = appState;
        secondary = liveCountDecremented;
    }

    /**
     * Kind 11 for the billing log methods: a transport for zzkw records encoded as proto; any
     * setup failure sets transport.a instead of throwing, so construction never fails.
     */
    public AdConfig(Context context, zzkg loggingEvent) {
        kind = 11;
        o0_2 transport = new o0_2();

        try {
            TransportRuntime.initialize(context);
            transport.b_4 = TransportRuntime.getInstance().newFactory(CCTDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", zzkw.class, Encoding.of("proto"), (Transformer) new AdHelper(0));

        } catch (Throwable tr) {
            transport.a = true;
        }
        secondary = transport;
        primary = loggingEvent;
    }

    /**
     * Kind 2 for getValue and setValue, with an optional change listener and an initial value.
     */
    public AdConfig(Function1 listener, Object value) {
        kind = 2;
        primary = listener;
        secondary = value;
    }

    /**
     * Kind 21 for trimStackTrace, with the fallback trimmer created here in secondary.
     */
    public AdConfig(StackTraceTrimmer[] strategies) {
        kind = 21;
        primary = strategies;
        secondary = new AdHelper(0);
    }

    /**
     * Kind 1: the package name in primary only tags error messages, and the private preferences
     * file in secondary holds the stored values.
     */
    public AdConfig(Context context) {
        kind = 1;
        primary = context.getPackageName();
        secondary = context.getSharedPreferences(
                "paid_storage_sp", Context.MODE_PRIVATE
        );
    }

    /**
     * Kind 19 for computeBounds; the third list is not kept.
     */
    public AdConfig(View view, ArrayList bounds, ArrayList extra) {
        kind = 19;
        primary = view;
        secondary = bounds;
    }

    /**
     * AdConfig(17) allocates the coordinate and scratch arrays that multiplyMatrices fills right
     * away.
     */
    public AdConfig(ThreadPoolHolder holder) {
        this(17);
        multiplyMatrices(this, holder);
    }

    /**
     * Kind 6 holds either an Animation in primary or an Animator in secondary, never both.
     */
    public AdConfig(Animation animation) {
        kind = 6;
        primary = animation;
        secondary = null;
    }

    public AdConfig(Animator animator) {
        kind = 6;
        primary = null;
        secondary = animator;
    }

    public AdConfig(ArrayList colors, ArrayList positions) {
        kind = 27;
        int size = colors.size();
        primary = new int[size];
        secondary = new float[size];
        // positions must be at least as long as colors and hold no nulls, or this loop throws.
        for (int i = 0; i < size; i++) {
            ((int[]) primary)[i] = (Integer) colors.get(i);
            ((float[]) secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * Two stops at the start and end of the gradient.
     */
    public AdConfig(int startColor, int endColor) {
        kind = 27;
        primary = new int[]{startColor, endColor};
        secondary = new float[]{0.0F, 1.0F};
    }

    /**
     * Three stops, with the centre colour at 0.5.
     */
    public AdConfig(int startColor, int centerColor, int endColor) {
        kind = 27;
        primary = new int[]{startColor, centerColor, endColor};
        secondary = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Allocates the containers for each role: 8 for layout-record bookkeeping, 17 for the
     * field-multiplication buffers, 24 for a reference plus set, 25 for the queue, and anything
     * else for two sparse int arrays.
     */
    public AdConfig(int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            case 8:
                primary = new SimpleArrayMap(0);
                secondary = new LongSparseArray();
                return;
            case 17:
                primary = new MediaUriHelper(16);
                secondary = new long[10];
                return;
            case 24:
                primary = new AtomicReference<>();
                secondary = new ArraySet(0);
                return;
            case 25: {
                AtomicReference producer = new AtomicReference<>();
                primary = producer;
                AtomicReference consumer = new AtomicReference<>();
                secondary = consumer;
                LinkedNode node = new LinkedNode();
                // Both ends start at the same sentinel node, so a new queue is empty, and the
                // consumer is set before the node is published as the producer tail.
                consumer.lazySet(node);
                producer.getAndSet(node);
                return;
            }
            default:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                return;
        }
    }

}
