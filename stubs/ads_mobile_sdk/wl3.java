/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a worker whose pending work a() runs, with the scheduler
 * e that app.dispatch.DispatchRunnable (kinds 9 and 11) posts a delayed run to.
 */
package ads_mobile_sdk;

public final class wl3 {
    /** Posts a runnable after a delay in milliseconds. */
    public interface Scheduler {
        void a(Runnable runnable, long delayMs);
    }

    public final Scheduler e;
    private final Runnable work;

    public wl3(Scheduler scheduler, Runnable work) {
        this.e = scheduler;
        this.work = work;
    }

    public void a() {
        if (work != null) {
            work.run();
        }
    }
}
