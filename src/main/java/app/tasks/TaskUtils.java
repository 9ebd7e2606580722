package app.tasks;

import com.applovin.impl.ra_2;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

/** Additional methods for dealing with {@link Task}s. */
public abstract class TaskUtils {

  /** Executor on which the continuations of both tasks run. */
  public static final ra_2 passThroughContinuation =
      new ra_2(4);

  /**
   * Returns a task that is completed by a shared continuation attached to both {@code first} and
   * {@code second}.
   */
  public static Task firstCompleted(Task first, Task second) {
    // The token is tied to the completion source, so cancelling this source cancels the returned
    // task.
    CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    TaskCompletionSource<Task> completionSource =
        new TaskCompletionSource<>(cancellationTokenSource.getToken());
    // This flag and the completion source are shared by both continuations, because one
    // continuation object is attached to both tasks.
    AtomicBoolean completed = new AtomicBoolean(false);
    RaceContinuation continuation = new RaceContinuation(completionSource, completed, cancellationTokenSource, 0);

    // Both tasks use the same executor and the same continuation instance. Their completion order
    // decides which call reaches the shared state first.
    first.continueWithTask(passThroughContinuation, continuation);
    second.continueWithTask(passThroughContinuation, continuation);

    return completionSource.getTask();
  }
}
