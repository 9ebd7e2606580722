/*
 * Keeps a chain of periodic jobs going and logs a service-active analytics event at most once
 * every six hours. schedule plants the first job under id 3. Each time the system stops the job,
 * onStopJob schedules another with the same constraints under the next id, or cancels every
 * pending job of the app once more than 80 are queued. Each callback catches its own exceptions,
 * so a failure there is dropped silently.
 */
package polaris.downloader.keepalive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import analytics.Analytics;

import com.android.billingclient.api.e0_2;

import delegates.PreferenceDelegate;

import di.AppComponent;

import java.util.List;

import polaris.downloader.BrowserApp;

import kotlin.reflect.KProperty;

import preferences.Preferences;

public class KeepJobService extends JobService {

    /**
     * Starts at 3, the id schedule uses, so the first reschedule replaces that job; later ones
     * take 4, 5 and so on. The counter belongs to this instance, so a newly created service starts
     * again at 3.
     */
    public int nextJobId = 3;

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            AppComponent component = BrowserApp.scheduler;
            e0_2.k();
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        try {
            // report the service as active at most once every six hours
            Preferences preferences = BrowserApp.instance.settings;
            PreferenceDelegate delegate = preferences.serviceActiveTime;
            KProperty[] keys = Preferences.delegatedProperties;
            // The stored time is read and written through the same delegated property, keys[56],
            // so the check and the update refer to one value.
            long times = ((Number) delegate.getValue(preferences, keys[56])).longValue();
            if (System.currentTimeMillis() - times > 21600000) {
                Analytics.getInstance();
                Analytics.logEvent(null, "nova_service_active");
                Preferences preferences2 = BrowserApp.instance.settings;
                times = System.currentTimeMillis();
                preferences2.serviceActiveTime.setValue(preferences2, keys[56], times);
            }
        } catch (Exception ignored) {
        }
        // true tells the system the job is still running, so it stays active until stopped.
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        try {
            // schedule a fresh periodic job, or clear everything if too many jobs are pending
            JobInfo.Builder builder = new JobInfo.Builder(nextJobId++, new ComponentName(getPackageName(), KeepJobService.class.getName()));
            builder.setPeriodic(600000);
            builder.setRequiresDeviceIdle(true);
            builder.setPersisted(true);
            // 1 is JobInfo.NETWORK_TYPE_ANY.
            builder.setRequiredNetworkType(1);
            JobInfo build = builder.build();
            JobScheduler jobScheduler = (JobScheduler) getSystemService("jobscheduler");
            if (jobScheduler != null) {
                List pendingJobs = jobScheduler.getAllPendingJobs();
                // Once cancelAll runs, no new job is scheduled in that call, so the chain stops
                // until schedule is called again.
                if (pendingJobs.size() > 80) {
                    jobScheduler.cancelAll();
                } else {
                    jobScheduler.schedule(build);
                }
            }
        } catch (Exception ignored) {
        }
        // true asks the system to reschedule the stopped job as well.
        return true;
    }

    /**
     * The first keep-alive job, scheduled at the app's start (BrowserApp.onCreate) with the job
     * onStopJob schedules again: every 10 min while idle, on any network, kept across reboots. A
     * job of the same id already pending is replaced.
     */
    public static void schedule(Context context) {
        JobInfo.Builder builder = new JobInfo.Builder(3, new ComponentName(context.getPackageName(), KeepJobService.class.getName()));
        builder.setPeriodic(600000);
        builder.setRequiresDeviceIdle(true);
        builder.setPersisted(true);
        builder.setRequiredNetworkType(1);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // 2 is Service.START_NOT_STICKY.
        return 2;
    }

}
