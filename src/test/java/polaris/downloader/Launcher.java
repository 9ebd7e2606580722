/*
 * main runs the single test through JUnitCore, so the Robolectric runner still builds its sandbox.
 * The test resolves the launcher activity by name from the package manager instead of naming a
 * class. Advancing the clock by 1.5 s lets delayed main-thread posts run before the started intent
 * is read.
 */
package polaris.downloader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as a device runs it: Robolectric creates BrowserApp from the manifest, then
 * the launcher activity is started with the MAIN/LAUNCHER intent. Prints the activity shown, its
 * visible texts, and the activity it hands on to. Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Each failure's stack trace is printed, and the process exits with 0 only when the test
     * passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Limiting the query to the app's own package keeps activities of other packages out of
        // the result.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // The first match is taken; an empty result throws IndexOutOfBoundsException.
        String name = found.get(0).activityInfo.name;
        // Naming the resolved class makes the intent explicit, so the activity receives the same
        // intent it was resolved from.
        launch.setClassName(RuntimeEnvironment.getApplication(), name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        // setup() drives create, start, post-create and resume, and makes the window visible, so
        // the view tree exists before printing.
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Shown: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // Robolectric's paused looper runs delayed messages only as its clock advances; without
        // this step, a hand-over posted with a delay would not have happened yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // This is null when the activity started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Hands on to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("Finishing: " + activity.isFinishing());
    }

    /**
     * Depth-first walk: a view that isn't VISIBLE is skipped along with its whole subtree, and
     * empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
