/*
 * Pairs a FullyDrawnReporter with the runnable that does the reporting; the static b uses the
 * pair.
 */
package androidx.activity;

/**
 * The app's own merged holder (not androidx code despite the package): the posted "fully drawn"
 * report of an activity (DispatchRunnable kind 4). b(k) reports once: it runs the activity's report
 * and marks the reporter as reported, unless that already happened.
 */
public final class k_2 {
    public final FullyDrawnReporter reporter;
    public final Runnable report;

    public k_2(FullyDrawnReporter reporter, Runnable report) {
        this.reporter = reporter;
        this.report = report;
    }

    public static void b(k_2 k) {
        if (!k.reporter.isFullyDrawnReported()) {
            k.report.run();
            // The reporter is marked only after the report runs. If report throws, it stays
            // unreported and a later b call tries again.
            k.reporter.fullyDrawnReported();
        }
    }
}
