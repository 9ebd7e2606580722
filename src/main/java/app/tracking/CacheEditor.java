/*
 * Holds four untyped slots whose meaning depends on the variant chosen by the constructor. Variant
 * 4 is an editor for one entry of an ie.g_2 cache, with per-file "written" flags. Variant 5 is the
 * same kind of editor for a p3.c_2 owner. Variant 2 keeps a ring buffer behind an
 * AtomicMarkableReference, and variant 0 keeps two 4x4 float matrices and a timed queue. The
 * synchronized reflective methods call a named method on target, time it in milliseconds and pass
 * the elapsed time with a numeric code to the z6_2 owner. Editor methods act only while target's g
 * (or f) still points at this editor.
 */
package app.tracking;

import ads_mobile_sdk.dj0;
import ads_mobile_sdk.fr;
import ads_mobile_sdk.hr;
import ads_mobile_sdk.iu0;
import ads_mobile_sdk.le_2;
import ads_mobile_sdk.qm1;
import ads_mobile_sdk.tn3;
import ads_mobile_sdk.z6_2;

import android.opengl.Matrix;
import android.util.Base64;
import android.view.MotionEvent;

import androidx.appcompat.widget.q3_2;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.exoplayer2.util.TimedValueQueue;

import callbacks.AbortRunnable;

import kotlin.jvm.internal.Intrinsics;

import app.config.RingBuffer;
import proto.ProtoCodes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

import okhttp3.internal.cache.FaultHidingSink;
import okio.Okio;
import okio.Sink;

/** Shared holder whose meaning of the fields depends on {@link #variant}. */
public final class CacheEditor {
  public final int variant;
  public final Object target;
  public final Object data;
  public final Object owner;
  public boolean closed;

  public CacheEditor(int variant, Object target, Object data, Object owner, boolean closed) {
    this.variant = variant;
    this.target = target;
    this.data = data;
    this.owner = owner;
    this.closed = closed;
  }

  /**
   * Variant 2: the buffer capacity is 8192 when highPriority is true, otherwise 1024; the
   * reference starts unmarked and the AtomicReference starts empty.
   */
  public CacheEditor(q3_2 logger, boolean highPriority) {
    variant = 2;
    this.owner = logger;
    data = new AtomicReference<>(null);
    this.closed = highPriority;
    RingBuffer buffer = new RingBuffer(highPriority ? 8192 : 1024);
    target = new AtomicMarkableReference<>(buffer, false);
  }

  /** Builds a rotation about the Y axis that cancels the heading of {@code rotation}. */
  public static void buildRotationMatrix(float[] out, float[] rotation) {
    Matrix.setIdentityM(out, 0);
    // The heading is taken from the X and Z parts of the third column, so the output is a pure Y
    // rotation. For example, rotation[8]=1 and rotation[10]=0 give zx=1, out[0]=0, out[2]=1,
    // out[8]=-1 and out[10]=0. When both are 0, the entries become NaN.
    float zx = (float) Math.sqrt(rotation[8] * rotation[8] + rotation[10] * rotation[10]);
    out[0] = rotation[10] / zx;
    out[2] = rotation[8] / zx;
    out[8] = -rotation[8] / zx;
    out[10] = rotation[10] / zx;
  }

  public void markWritten() {
    ie.d_2 entry = (ie.d_2) target;
    // Only the entry's current editor may act. If cache.j is set, the edit is ended through
    // cache.b with false and entry.f is left untouched.
    if (Intrinsics.areEqual(entry.g, this)) {
      ie.g_2 cache = (ie.g_2) owner;
      if (cache.j) {
        cache.b(this, false);
        return;
      }
      entry.f = true;
    }
  }

  /** Calls {@code close} on the target by reflection and reports the time it took. */
  public synchronized void closeAndLog() throws tn3 {
    try {
      long start = System.currentTimeMillis();
      target.getClass().getDeclaredMethod("close", (Class<?>[]) null).invoke(target, (Object[]) null);
      z6_2 reporter = (z6_2) owner;
      long delta = System.currentTimeMillis() - start;
      ((qm1) reporter.a).a(3001, delta, null, null);
      TaskCompletionSource taskCompletionSource =
          new TaskCompletionSource<>();
      taskCompletionSource.setResult(true);
      taskCompletionSource.getTask();
    } catch (Exception e) {
      throw new tn3(2003, e);
    }
  }

  public File getFile() {
    synchronized ((p3.c_2) owner) {
      p3.b_2 resourceStateFile = (p3.b_2) target;
      // The editor must still own the entry; otherwise it fails before anything is marked.
      if (resourceStateFile.f != this) {
        throw new IllegalStateException();
      }
      if (!resourceStateFile.e) {
        // data is non-null exactly when target.e was false at construction (see the p3
        // constructor), so this cast and write are only reached then.
        boolean[] written = (boolean[]) data;
        written[0] = true;
      }
      File destination = resourceStateFile.d[0];
      // The directory of the owner is created on demand before the destination path is handed out.
      if (!((p3.c_2) owner).a.exists()) {
        ((p3.c_2) owner).a.mkdirs();
      }
      return destination;
    }
  }

  public void abort() throws IOException {
    switch (variant) {
      case 4:
        {
          ie.g_2 cache = (ie.g_2) owner;
          synchronized (cache) {
            // Variant 4 may be ended once: a second abort or commit throws. closed is set even
            // when another editor already owns the entry.
            if (closed) throw new IllegalStateException("Check failed.");
            if (Intrinsics.areEqual(((ie.d_2) target).g, this)) {
              cache.b(this, false);
            }
            closed = true;
          }
          return;
        }
      default:
        // Every other variant delegates to p3.c_2.a with false, without the closed check.
        p3.c_2.a((p3.c_2) owner, this, false);
        return;
    }
  }

  public void commit() {
    ie.g_2 cache = (ie.g_2) owner;
    synchronized (cache) {
      if (closed) throw new IllegalStateException("Check failed.");
      if (Intrinsics.areEqual(((ie.d_2) target).g, this)) {
        // Same protocol as abort, except that true is passed to cache.b. Calling commit after
        // abort, or twice, throws "Check failed.".
        cache.b(this, true);
      }
      closed = true;
    }
  }

  public Sink newSource(int index) {
    ie.g_2 cache = (ie.g_2) owner;
    Sink discardingSink;
    synchronized (cache) {
      if (closed) throw new IllegalStateException("Check failed.");
      if (Intrinsics.areEqual(((ie.d_2) target).g, this)) {
        // The write flag for index is set only while the entry is not yet marked e. This matches
        // the constructor, which allocates the flags only in that case.
        if (!((ie.d_2) target).e) {
          boolean[] written = (boolean[]) data;
          Intrinsics.checkNotNull(written);
          written[index] = true;
        }
        File file = (File) ((ie.d_2) target).d.get(index);
        Sink fileSink;
        try {
          Intrinsics.checkNotNullParameter(file, "file");
          try {
            Logger ioLogger = Logger.getLogger("okio.Okio");
            // append=false truncates any existing file.
            FileOutputStream stream = new FileOutputStream(file, false);
            fileSink = Okio.sink(stream);
          } catch (FileNotFoundException e) {
            // Create the missing parent directories and try once more.
            File parent = file.getParentFile();
            parent.mkdirs();
            Logger ioLogger = Logger.getLogger("okio.Okio");
            FileOutputStream stream = new FileOutputStream(file, false);
            fileSink = Okio.sink(stream);
          }
        } catch (FileNotFoundException missing) {
          // If the file still can't be opened after the parent is created, writes go to a sink
          // that discards them rather than failing the caller.
          return Okio.blackhole();
        }
        return new FaultHidingSink(fileSink, new AbortRunnable(4, cache, this));
      }
      // A stale editor also gets a discarding sink, so its writes never touch the entry's files.
      discardingSink = Okio.blackhole();
    }
    return discardingSink;
  }

  public CacheEditor(p3.c_2 owner, p3.b_2 target) {
    variant = 5;
    this.owner = owner;
    this.target = target;
    // One write flag per file of the owner (owner.g of them), or none when target.e is already
    // set.
    data = target.e ? null : new boolean[owner.g];
  }

  public CacheEditor(ie.g_2 owner, ie.d_2 target) {
    variant = 4;
    Intrinsics.checkNotNullParameter(owner, "this$0");
    this.owner = owner;
    this.target = target;
    // The ie cache variant always tracks exactly two files.
    data = target.e ? null : new boolean[2];
  }

  public static String encodeToBase64(byte[] bytes) {
    // A null input returns null without building a message.
    if (bytes != null) {
      iu0 o = le_2.o();
      o.b$1();
      le_2 message = (le_2) o.b_4;
      message.getClass();
      le_2.f(message, ProtoCodes.fromNumber(5));
      // Sets bit value 4 in c while keeping the other bits.
      le_2.d(message, le_2.c(message) | 4);
      int len = bytes.length;
      fr data = hr.a(bytes, 0, len);
      o.b$1();
      ((le_2) o.b_4).a(data);
      le_2 bean = (le_2) o.a();
      bytes = bean.a();
      // Flag 11 is Base64.URL_SAFE (8) | NO_WRAP (2) | NO_PADDING (1).
      return Base64.encodeToString(bytes, 11);
    }
    return null;
  }

  public synchronized byte[] filterXss(HashMap parma) {
    long start = System.currentTimeMillis();
    try {
      // Only a byte[] result is returned. A failed lookup, a failed call or a result of another
      // type is caught, reported with code 2007 and the elapsed time, and turned into null.
      return (byte[]) target.getClass().getDeclaredMethod("xss", Map.class, Map.class).invoke(target, null, parma);
    } catch (Exception e) {
      long delta = System.currentTimeMillis() - start;
      ((z6_2) owner).a(2007, delta, e);
      return null;
    }
  }

  public synchronized void reportTouchEvent(MotionEvent event) throws tn3 {
    try {
      long start = System.currentTimeMillis();
      ((dj0) data).getClass();
      HashMap map = new HashMap<>();
      Throwable enq = new Throwable();
      // A fresh Throwable captures the current call stack under key "t"; "aid" is always null.
      map.put("t", enq);
      map.put("aid", null);
      map.put("evt", event);
      this.target.getClass().getDeclaredMethod("he", Map.class).invoke(this.target, map);
      z6_2 reporter = (z6_2) owner;
      long end = System.currentTimeMillis();
      long used = end - start;
      ((qm1) reporter.a).a(3003, used, null, null);
      TaskCompletionSource taskCompletionSource =
          new TaskCompletionSource<>();
      taskCompletionSource.setResult(true);
      taskCompletionSource.getTask();
    } catch (Exception e) {
      throw new tn3(2005, e);
    }
  }

  public CacheEditor() {
    variant = 0;
    // Variant 0 holds two 4x4 matrices sized for android.opengl.Matrix; closed is left false.
    target = new float[16];
    data = new float[16];
    this.owner = new TimedValueQueue<float[]>();
  }

}
