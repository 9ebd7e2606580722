/*
 * Collects static helpers for showing ads, running background work and formatting values, plus
 * abstract hooks that subclasses fill in. showToolbarAd and showSplashAd share one gate chain: ad
 * switch on, not ad-free, network up, and more than 30 minutes since the last ad. When no
 * interstitial is ready they fall back to showPreloadAd. All three read the last-ad time in the
 * app's Preferences, and showing an ad resets it for every one of them. The other statics stand
 * alone: Rx and future adapters, WorkManager enqueueing, drawable and colour helpers, integer
 * maths and duration text.
 */
package ads;

import analytics.Analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ads.AdSlot;
import app.ads.AdSlotManager;

import app.browser.tasks.TaggedWrapper;

import app.crypto.RegexBuilder;

import com.android.billingclient.api.e0_2;

import androidx.concurrent.futures.AbstractResolvableFuture;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.work.Logger;
import androidx.work.WorkRequest;

import functions.Function1;

import futures.AppContext;
import futures.ListenerNode;

import androidx.core.graphics.drawable.WrappedDrawable;

import kotlin.jvm.internal.Intrinsics;

import java.math.RoundingMode;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import lambdas.DefaultCallbacks;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;

import preferences.Preferences;

import io.reactivex.Single;

import reporting.AdReporter;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import android.os.Build;

import io.reactivex.Maybe;

import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;
import okhttp3.internal.concurrent.TaskRunner;

import app.util2.NetworkUtils;

import androidx.work.impl.WorkContinuationImpl;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.impl.utils.EnqueueRunnable;

import reporting.AdReporter;

public abstract class AdHelper
{
	/**
	 * Assigned only after coreSize and maxSize are set, so any thread that reads a non-null holder
	 * also sees its sizes; volatile is what makes the double-checked read in getExecutorHolder
	 * valid.
	 */
	public static volatile ExecutorHolder executorHolder;
	
	/**
	 * The shared background pool, made on first use (one worker); callers hand it work that must
	 * leave the main thread, such as releasing a player.
	 */
	public static ExecutorHolder getExecutorHolder()
	{
		// The volatile is read once into a local for the fast path; the second check inside the
		// lock stops two threads that both saw null from each building a holder.
		ExecutorHolder holder = executorHolder;
		if(holder == null)
		{
			synchronized(AdHelper.class)
			{
				holder = executorHolder;
				if(holder == null)
				{
					holder = new ExecutorHolder();
					holder.coreSize = 1;
					holder.maxSize = 1;
					executorHolder = holder;
				}
			}
		}
		return holder;
	}
	
	/**
	 * Maps a few integer codes to blend modes, e.g. 14 gives MULTIPLY and 9 gives SRC_ATOP; any
	 * other value, including 0 or a negative, returns null, so callers must handle a missing mode.
	 */
	public static  PorterDuff.Mode toPorterMode(int value)
	{
		switch(value)
		{
			case 3:
			{
				return PorterDuff.Mode.SRC_OVER;
			}
			case 16:
			{
				return PorterDuff.Mode.ADD;
			}
			case 9:
			{
				return PorterDuff.Mode.SRC_ATOP;
			}
			case 5:
			{
				return PorterDuff.Mode.SRC_IN;
			}
			case 15:
			{
				return PorterDuff.Mode.SCREEN;
			}
			case 14:
			{
				return PorterDuff.Mode.MULTIPLY;
			}
		}
		return null;
	}
	
	public static  Set singletonSet(Object obj)
	{
		Set singleton = Collections.singleton(obj);
		Intrinsics.checkNotNullExpressionValue(singleton, "singleton(...)");
		return singleton;
	}
	
	public static  void tint(Drawable mutate, int i)
	{
		mutate.setTint(i);
	}
	
	/**
	 * Each exit logs one event naming the outcome: switch closed or ad-free gives _close, no
	 * network gives _no_network, a ready ad gives _adshow, and no ready ad gives _noads_requireads
	 * plus a preload. Inside the 30-minute window it returns after _with_network with nothing more
	 * logged.
	 */
	public static void showToolbarAd(Activity activity)
	{
		Analytics.logEvent(null, "ad_toolbarclick_all_come");
		BrowserApp app = BrowserApp.instance;
		Preferences prefs = app == null ? null : app.preferences;
		// Throws if the app instance or its preferences are not yet set, so this must run after
		// app start-up.
		Intrinsics.checkNotNull(prefs);
		if(prefs.isMainAdSwitchOpened())
		{
			BrowserApp app2 = BrowserApp.instance;
			Boolean adFree = app2 == null ? null : app2.isAdFree();
			Intrinsics.checkNotNull(adFree);
			if(!adFree)
			{
				Analytics.logEvent(null, "ad_toolbarclick_all_open");
				if(NetworkUtils.isNetworkConnected(BrowserApp.instance))
				{
					Analytics u = Analytics.getInstance();
					u.getClass();
					Analytics.logEvent(null, "ad_toolbarclick_all_with_network");
					long currentTimeMillis = System.currentTimeMillis();
					app = BrowserApp.instance;
					Preferences prefs2 = app == null ? null : app.preferences;
					Intrinsics.checkNotNull(prefs2);
					// 1800000 ms is 30 minutes; a last ad at time T blocks this until the current
					// time passes T + 1800000.
					if(currentTimeMillis - prefs2.getLastAdTime() > 1800000)
					{
						ArrayList arrayList = new ArrayList();
						arrayList.add("ab_interstitial_h");
						arrayList.add("ab_interstitial_m");
						arrayList.add("lovin_media_interstitial");
						arrayList.add("ab_interstitial");
						// The code treats a null result as no ad to show, and then preloads
						// instead.
						AdSlot g = AdSlotManager.findAvailableAd(activity, arrayList, true, true, "slot_tab_InterstitialAd", "slot_video_InterstitialAd");
						Analytics.logEvent(null, "ad_toolbarclick_all_meetrule");
						if(g != null)
						{
							g.show(activity, "tab");
							app = BrowserApp.instance;
							Preferences prefs3 = app == null ? null : app.preferences;
							Intrinsics.checkNotNull(prefs3);
							// Stamping the time after the show starts a new 30-minute window
							// shared by both show methods and showPreloadAd.
							prefs3.setLastAdTime(System.currentTimeMillis());
							u = Analytics.getInstance();
							u.getClass();
							Analytics.logEvent(null, "ad_toolbarclick_all_adshow");
							AdReporter.getInstance().report(g, "ad_toolbarclick_all_adshow");
							return;
						}
						u = Analytics.getInstance();
						u.getClass();
						Analytics.logEvent(null, "ad_toolbarclick_all_noads_requireads");
						showPreloadAd(activity);
					}
					return;
				}
				Analytics.logEvent(null, "ad_toolbarclick_all_no_network");
				return;
			}
		}
		Analytics.logEvent(null, "ad_toolbarclick_all_close");
	}
	
	/**
	 * Works only when this object is a WorkManagerImpl; any other subclass fails the cast. The
	 * request goes into a new continuation, and an EnqueueRunnable performs the enqueue on the
	 * work task executor's thread, so this returns without waiting for it.
	 */
	public void enqueueWork(WorkRequest p2)
	{
		List singletonList = Collections.singletonList(p2);
		WorkManagerImpl manager = (WorkManagerImpl) (Object) this;
		
		if(singletonList.isEmpty())
		{
			throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
		}
		WorkContinuationImpl continuation = new WorkContinuationImpl(manager, singletonList);
		if(!continuation.isEnqueued())
		{
			EnqueueRunnable runnable = new EnqueueRunnable(continuation);
			manager.getWorkTaskExecutor().executeOnTaskThread(runnable);
		}
		else
		{
			// A continuation already marked enqueued is not run again; its work ids are joined
			// with commas into a warning.
			Logger c = Logger.get();
			String ids = TextUtils.join(", ", continuation.getIds());
			c.warning("WorkContinuationImpl", "Already enqueued work ids (" + ids + ")");
		}
	}
	
	public abstract e0_2 unwrapKey(int v, byte[] bytes)
	    throws InvalidKeyException;
	
	public abstract void onScrollChanged(AppContext first, AppContext second);
	
	/**
	 * Same gate chain, slot list and shared last-ad time as showToolbarAd, but it logs the _splash
	 * events and shows the ad under the splash tag.
	 */
	public static void showSplashAd(BrowserActivity browserActivity)
	{
		Analytics.logEvent(null, "ad_splash_all_come");
		BrowserApp app = BrowserApp.instance;
		Preferences prefs = app == null ? null : app.preferences;
		Intrinsics.checkNotNull(prefs);
		if(prefs.isMainAdSwitchOpened())
		{
			BrowserApp app2 = BrowserApp.instance;
			Boolean adFree = app2 == null ? null : app2.isAdFree();
			Intrinsics.checkNotNull(adFree);
			if(!adFree)
			{
				Analytics.logEvent(null, "ad_splash_all_open");
				if(NetworkUtils.isNetworkConnected(BrowserApp.instance))
				{
					Analytics u = Analytics.getInstance();
					u.getClass();
					Analytics.logEvent(null, "ad_splash_all_with_network");
					long currentTimeMillis = System.currentTimeMillis();
					app = BrowserApp.instance;
					Preferences prefs2 = app == null ? null : app.preferences;
					Intrinsics.checkNotNull(prefs2);
					if(currentTimeMillis - prefs2.getLastAdTime() > 1800000)
					{
						ArrayList arrayList = new ArrayList();
						arrayList.add("ab_interstitial_h");
						arrayList.add("ab_interstitial_m");
						arrayList.add("lovin_media_interstitial");
						arrayList.add("ab_interstitial");
						AdSlot g = AdSlotManager.findAvailableAd(browserActivity, arrayList, true, true, "slot_tab_InterstitialAd", "slot_video_InterstitialAd");
						Analytics.logEvent(null, "ad_splash_all_meetrule");
						if(g != null)
						{
							g.show(browserActivity, "splash");
							app = BrowserApp.instance;
							Preferences prefs3 = app == null ? null : app.preferences;
							Intrinsics.checkNotNull(prefs3);
							prefs3.setLastAdTime(System.currentTimeMillis());
							u = Analytics.getInstance();
							u.getClass();
							Analytics.logEvent(null, "ad_splash_all_adshow");
							AdReporter.getInstance().report(g, "ad_splash_all_adshow");
							return;
						}
						u = Analytics.getInstance();
						u.getClass();
						Analytics.logEvent(null, "ad_splash_all_noads_requireads");
						showPreloadAd(browserActivity);
					}
					return;
				}
				Analytics.logEvent(null, "ad_splash_all_no_network");
				return;
			}
		}
		Analytics.logEvent(null, "ad_splash_all_close");
	}
	
	/**
	 * The shared EMPTY callback is swapped for RxJava's no-op consumer so no wrapper is built.
	 * Errors go to RxJava's global error consumer, and completing without a value does nothing.
	 */
	public static Disposable createRequest(Maybe optional, Function1 v)
	{
		return optional.subscribe(v == DefaultCallbacks.EMPTY ? Functions.emptyConsumer() : new TaggedWrapper(27, v), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
	}
	
	public static Disposable createRequestAsync(Single o2, Function1 v)
	{
		return o2.subscribe(v == DefaultCallbacks.EMPTY ? Functions.emptyConsumer() : new TaggedWrapper(27, v), Functions.ERROR_CONSUMER);
	}
	
	public static ListenableFuture createFuture(CallbackToFutureAdapter.Resolver resolver)
	{
		// The adapter's own builder: the tag defaults to the resolver's class, and an exception
		// thrown by attach fails the future instead of propagating to the caller.
		return CallbackToFutureAdapter.getFuture(resolver);
	}
	
	public abstract boolean onDependentChanged(AbstractResolvableFuture task, AppContext expected, AppContext update);
	
	public abstract boolean compareAndSetValue(AbstractResolvableFuture task, Object expected, Object update);
	
	public abstract ListenerNode getBehaviorState(AbstractResolvableFuture task);
	
	public abstract boolean isAttachedView(android.view.View view);
	
	public abstract AppContext getViewState(AbstractResolvableFuture task);
	
	public abstract void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int value);
	
	public abstract void setMargins(ViewGroup.MarginLayoutParams marginLayoutParams, int first, int second);
	
	public abstract boolean canScrollView(android.view.View view, float f);
	
	public abstract int getViewOffset(android.view.View view);
	
	public static void readSdkVersion()
	{
	}
	
	public abstract int getChildCount(CoordinatorLayout coordinatorLayout);
	
	/**
	 * Reads one attribute from the platform Animation_Activity style and returns its resource id,
	 * or -1 when the style does not set it; the id is copied out before the TypedArray is
	 * recycled.
	 */
	public static  int resolveResourceId(Context context, int index)
	{
		TypedArray styledAttributes = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] {index});
		final int resourceId = styledAttributes.getResourceId(0, -1);
		styledAttributes.recycle();
		return resourceId;
	}
	
	/**
	 * Alpha is scaled to 0..1 with three decimals: 0x80FF0000 gives 255, 0, 0 and 128/255 = 0.502,
	 * so rgba(255,0,0,0.502). Locale.US keeps the decimal separator a dot in every locale.
	 */
	public static  String colorToRgba(int color)
	{
		Object[] objArr = new Object[] {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0};
		return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", objArr);
	}
	
	public abstract void bindThread(AppContext node, Thread thread);
	
	public abstract int getMaxScroll();
	
	public abstract float getScrollRange(int v);
	
	public abstract boolean onNestedPreFling(AbstractResolvableFuture task, ListenerNode expected, ListenerNode update);
	
	/**
	 * Removes only one layer, so a wrapper inside a wrapper comes back still wrapped; any other
	 * drawable, or null, is returned as is.
	 */
	public static  Drawable unwrapDrawable(Drawable drawable)
	{
		if(drawable instanceof WrappedDrawable)
		{
			return ((WrappedDrawable) drawable).getWrappedDrawable();
		}
		return drawable;
	}
	
	public abstract boolean isOverscrolled(float f);
	
	public abstract boolean isFlinging(float f, float f2);
	
	/**
	 * Finds the entry in 1..6 whose value minus one equals i, so i from 0 to 5 gives i + 1 (i = 2
	 * gives 3); any other i falls through to 1, the same as i = 0.
	 */
	public static int fromIndex(int i)
	{
		int[] values = new int[] {1, 2, 3, 4, 5, 6};
		int length = values.length;
		for(int i2 = 0; i2 < length; i2++)
		{
			int i3 = values[i2];
			int i4 = i3 - 1;
			if(i3 == 0)
			{
				throw null;
			}
			else if(i4 == i)
			{
				return i3;
			}
		}
		return 1;
	}
	
	public abstract int getDefaultSize();
	
	/**
	 * The message is left-justified and space-padded to 22 characters so task names line up in the
	 * FINE log; longer messages are not cut.
	 */
	public static  void logFormatted(Task task, TaskQueue queue, String str)
	{
		String padded = String.format("%-22s", Arrays.copyOf(new Object[] {str}, 1));
		TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + " " + padded + ": " + task.getName());
	}
	
	public abstract int getScrollState();
	
	public abstract int getMinScroll();
	
	public abstract int getStartOffset();
	
	/**
	 * Unlike the show methods, a missing app or preferences skips the preload instead of throwing.
	 * It loads only when the switch is on, the 30-minute window has passed, and the activity is
	 * neither finishing nor destroyed.
	 */
	public static void showPreloadAd(Activity activity)
	{
		Intrinsics.checkNotNullParameter(activity, "activity");
		BrowserApp app = BrowserApp.instance;
		if(app != null)
		{
			Preferences prefs = app.preferences;
			if(prefs != null)
			{
				if(prefs.isMainAdSwitchOpened() && System.currentTimeMillis() - prefs.getLastAdTime() > 1800000)
				{
					if(!activity.isFinishing() && !activity.isDestroyed())
					{
						try
						{
							AdSlotManager.getInstance(activity, "slot_tab_InterstitialAd").loadAll(activity);
						}
						catch(RuntimeException ex)
						{
							Log.e("MainActivity", "Unable to preload download interstitial", ex);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The mode is fixed to CEILING, so the result is rounded toward positive infinity. For 7/2:
	 * quotient 3, remainder 1, signs 5 is non-negative, step 1, result 4. For -7/2: quotient -3,
	 * remainder -1, signs negative, so it returns -3, the ceiling of -3.5. Exact divisions return
	 * early, and a zero divisor throws.
	 */
	public static  int divideRoundingUp(int dividend, int divisor)
	{
		RoundingMode roundingMode = RoundingMode.CEILING;
		roundingMode.getClass();
		if(divisor == 0)
		{
			throw new ArithmeticException("/ by zero");
		}
		int quotient = dividend / divisor;
		int remainder = dividend - (divisor * quotient);
		if(remainder == 0)
		{
			return quotient;
		}
		// The sign of the XOR tells whether the quotient is negative. `step` is then +1 or -1, the
		// step away from zero.
		int signs = dividend ^ divisor;
		int step = (signs >> 31) | 1;
		final int n;
		switch(roundingMode)
		{
			case UNNECESSARY:
			{
				if(remainder == 0)
				{
					return quotient;
				}
				throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
			}
			case DOWN:
			{
				return quotient;
			}
			case FLOOR:
			{
				n = quotient;
				if(signs >= 0)
				{
					return n;
				}
				break;
			}
			case UP:
				break;
			case CEILING:
			{
				n = quotient;
				if(signs < 0)
				{
					return n;
				}
				break;
			}
			case HALF_DOWN:
			case HALF_UP:
			case HALF_EVEN:
			{
				int abs = Math.abs(remainder);
				int abs2 = abs - (Math.abs(divisor) - abs);
				if(abs2 == 0)
				{
					return quotient;
				}
				n = quotient;
				if(abs2 > 0)
				{
					break;
				}
				return n;
			}
			default:
			{
				throw new AssertionError();
			}
		}
		return quotient + step;
	}
	
	/**
	 * Rounds half away from zero by adding or subtracting half a unit before the integer division,
	 * then right-aligns the result in six characters. The limits sit at 999500 so a value that
	 * would round to 1000 moves to the next unit: 999400 ns gives 999 µs, but 999500 ns gives 1
	 * ms. The seconds label has a trailing space so all three labels are three characters wide.
	 */
	public static final String formatNanos(long nanoTime)
	{
		String format;
		String str = "";
		if(nanoTime <= -999500000)
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime - 500000000) / 1000000000);
			append.append(" s ");
			str = append.toString();
		}
		else if(nanoTime <= -999500)
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime - 500000) / 1000000);
			append.append(" ms");
			str = append.toString();
		}
		else if(nanoTime <= 0)
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime - 500) / 1000);
			append.append(" µs");
			str = append.toString();
		}
		else if(nanoTime < 999500)
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime + 500) / 1000);
			append.append(" µs");
			str = append.toString();
		}
		else if(nanoTime < 999500000)
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime + 500000) / 1000000);
			append.append(" ms");
			str = append.toString();
		}
		else
		{
			format = "%6s";
			StringBuilder append = new StringBuilder();
			append.append((nanoTime + 500000000) / 1000000000);
			append.append(" s ");
			str = append.toString();
		}
		return String.format(format, new Object[] {str});
	}
	
	public abstract int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams);
	
	public abstract int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams);
	
	/**
	 * The mode is fixed to UNNECESSARY, so only exact powers of two succeed. For 8 there are 28
	 * leading zeros, so it returns 31 - 28 = 3; 6 throws ArithmeticException. Zero or a negative
	 * value throws IllegalArgumentException first.
	 */
	public static int log2Ceil(int value)
	{
		RoundingMode roundingMode = RoundingMode.UNNECESSARY;
		if(value <= 0)
		{
			throw new IllegalArgumentException(RegexBuilder.build(value, "x (", ") must be > 0"));
		}
		switch(roundingMode)
		{
			case UNNECESSARY:
			{
				// value & (value - 1) clears the lowest set bit, so it is zero only when exactly
				// one bit is set: 8 & 7 = 0, but 6 & 5 = 4.
				if(((((value & (value - 1)) == 0 ? 1 : 0) & (value > 0 ? 1 : 0))) != 0)
				{
					return 31 - Integer.numberOfLeadingZeros(value);
				}
				throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
			}
			case UP:
			case CEILING:
			{
				return 32 - Integer.numberOfLeadingZeros(value - 1);
			}
			case DOWN:
			case FLOOR:
			{
				return 31 - Integer.numberOfLeadingZeros(value);
			}
			case HALF_DOWN:
			case HALF_UP:
			case HALF_EVEN:
			{
				int i = Integer.numberOfLeadingZeros(value);
				return 31 - i + ((~~(-1257966797 >>> i) - value) >>> 31);
			}
		}
		throw new AssertionError();
	}

    /** Subscribes onSuccess to single; an error is not handled (RxJava reports it). */
    public static io.reactivex.disposables.Disposable subscribeBy(io.reactivex.Single single, kotlin.jvm.functions.Function1 onSuccess) {
        return single.subscribe(onSuccess::invoke, error -> {
            throw new io.reactivex.exceptions.OnErrorNotImplementedException((Throwable) error);
        });
    }
}
