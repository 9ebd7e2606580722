/*
 * One class adapts a single stored target object to many callback interfaces at once: the
 * constructor pairs an int kind with the target, and whichever interface method a caller invokes
 * casts target to the type that method expects. apply, accept, then, execute and construct switch
 * on kind to choose the cast and the action. a, onRatingChanged, head and run ignore kind and use
 * target directly. No state is kept beyond the two final fields, so each instance serves one
 * method and one kind. Calling a method whose expected target type differs from what was stored
 * throws ClassCastException.
 */
package app.dispatch;

import bookmarks.BookmarkListFragment;
import app.browser.tasks.ResultHandler;
import app.browser.tasks.SettingsCallback;
import app.rating.RateUsDialog;
import app.res2.ColorIds;
import app.res2.StringResources2;
import app.flow.DownloadFile;
import sessions.SessionEvents;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import com.applovin.impl.m5;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.Callable;

import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

public final class TaskRouter implements SynchronizationGuard.CriticalSection, Continuation, Consumer, Function, Action, Transformer, MaterialRatingBar.OnRatingChangeListener, com.applovin.impl.sdk.d_2.b_2, NodeVisitor, ObjectConstructor {
    // selects which behaviour is applied to the wrapped target
    public final int kind;
    /**
     * Held as Object and cast on each call. Its required type depends on which interface method is
     * invoked and, for the switching methods, on kind.
     */
    public final Object target;

    /**
     * Both fields are final, so an instance keeps one behaviour for its whole life. Nothing here
     * checks that kind matches target's actual type; a mismatch only surfaces as a
     * ClassCastException when the method runs.
     */
    public TaskRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(com.applovin.impl.sdk.d_2.a_2 event) {
        // Hands target and the event to a static method on target's class, with kind playing no
        // part.
        com.applovin.impl.sdk.e_2.d((com.applovin.impl.sdk.e_2) this.target, event);
    }

    @Override
    public Object apply(Object value) {
        // Kinds 7, 10 and 22 behave the same. Any kind not listed here, not just one, falls to the
        // default and treats target as a Function1.
        switch (this.kind) {
            case 7:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            case 10:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            // Kind 14 never reads target; the value itself is the input and must be a
            // DownloadFile, or the cast throws.
            case 14:
                DownloadFile event = (DownloadFile) value;
                // The event is encoded to text first and only then turned into bytes using
                // UTF-8.
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
                Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                byte[] bytes = encoded.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            case 16:
                // Passes target and the value to a static helper and returns its result without a
                // cast or null check, unlike the neighbouring kinds.
                return com.applovin.impl.sdk.ad.b_2.A((com.applovin.impl.sdk.ad.d_2) this.target, (m5) value);
            case 21:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (Pair) ((Function1) this.target).invoke(value);
            case 22:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            case 23:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (Pair) ((ResultHandler) this.target).invoke(value);
            // Kind 25 casts the callback's result to Iterable, while kind 26 returns it with no
            // cast at all.
            case 25:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (Iterable) ((SettingsCallback) this.target).invoke(value);
            case 26:
                Intrinsics.checkNotNullParameter(value, "p0");
                return ((SettingsCallback) this.target).invoke(value);
            default:
                Intrinsics.checkNotNullParameter(value, "p0");
                return ((Function1) this.target).invoke(value);
        }
    }

    @Override
    public void accept(Object value) {
       // Any unlisted kind ends in the default branch and treats target as a Function1.
       switch (this.kind) {
           // Kinds 6 and 8 do exactly what the default does; only kinds 11 and 12 differ, treating
           // target as a ResultHandler.
           case 6:
               ((Function1) this.target).invoke(value);
               break;
           case 8:
               ((Function1) this.target).invoke(value);
               break;
           case 11:
               ((ResultHandler) this.target).invoke(value);
               break;
           case 12:
               ((ResultHandler) this.target).invoke(value);
               break;
           default:
               ((Function1) this.target).invoke(value);
       }
    }

    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float num) {
        // On every change, whatever the rating, the description layout is hidden and the rate
        // button is enabled and recoloured before the rating is examined.
        RateUsDialog r = (RateUsDialog) this.target;
        View view = r.descLayout;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        view = r.rateButton;
        Intrinsics.checkNotNull(view);
        view.setEnabled(true);
        TextView label = r.rateButton;
        Intrinsics.checkNotNull(label);
        label.setTextColor(r.activity.getResources().getColor(ColorIds.accent_color));
        // The float rating is truncated toward zero, so 3.5 selects case 3 and 0.9 becomes 0 and
        // matches no case. Any value outside 1 to 5 after truncation leaves modeText's text and
        // colour unchanged.
        switch ((int) num) {
            case 1:
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setText(StringResources2.hateit);
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setTextColor(r.activity.getResources().getColor(ColorIds.light_middle_pink));
                break;
            case 2:
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setText(StringResources2.dislikeit);
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setTextColor(r.activity.getResources().getColor(ColorIds.light_pink));
                break;
            case 3:
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setTextColor(r.activity.getResources().getColor(ColorIds.light_orange));
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setText(StringResources2.okay);
                break;
            case 4:
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setTextColor(r.activity.getResources().getColor(ColorIds.light_green));
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setText(StringResources2.likeit);
                break;
            case 5:
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setTextColor(r.activity.getResources().getColor(ColorIds.middle_green));
                label = r.modeText;
                Intrinsics.checkNotNull(label);
                label.setText(StringResources2.loveit);
        }
    }

    @Override
    public void head(Node node, int depth) {
        // head runs as the traversal enters each node. Only data, comment and CDATA nodes add
        // text, in the order they are visited, so elements and ordinary text nodes contribute
        // nothing to the builder.
        StringBuilder accum = (StringBuilder) this.target;
        if (node instanceof DataNode) {
           accum.append(((DataNode) node).getWholeData());
       } else if (node instanceof Comment) {
           accum.append(((Comment) node).getData());
       } else if (node instanceof CDataNode) {
           accum.append(((CDataNode) node).getWholeText());
       }
    }

    /**
     * Ignores kind; target must be a BookmarkListFragment.
     */
    @Override
    public void run() {
        ((BookmarkListFragment) this.target).resume();
    }

    @Override
    public Object then(Task task) throws Exception {
        // The incoming task is never read. Kind 4 returns whatever Task the Callable builds. Any
        // other kind runs the Runnable and returns an already completed task with a null result,
        // so the chain continues once the Runnable returns.
        switch (this.kind) {
            case 4:
                return (Task) ((Callable) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    @Override
    public Object execute() {
        // The event store's and the work initializer's steps; the store keeps its database to
        // itself, so each goes through the store's public query that runs the same transaction.
        switch (this.kind) {
            // Kind 0 returns the loaded metrics, and kind 2 clears them and returns null.
            case 0: {
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            }
            case 1: {
                // Events older than the store's maximum age are counted as dropped (message too
                // old) per transport and deleted in one transaction, so the dropped totals match
                // the rows removed. The number of deleted rows is what this kind returns.
                return ((EventStore) this.target).cleanUp();
            }
            case 2: {
                ((ClientHealthMetricsStore) this.target).resetClientMetrics();
                return null;
            }
            default: {
                // Every active context is scheduled with attempt count 1 and false as the last
                // argument. With no active contexts the loop does nothing, and null is still
                // returned.
                ServiceBundle initializer = (ServiceBundle) this.target;
                Iterable<TransportContext> backends = initializer.settings.loadActiveContexts();
                for (TransportContext context : backends) {
                    initializer.sensorHub.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public Object construct() {
       switch (this.kind) {
           case 28:
               Constructor<?> constructor = (Constructor<?>) this.target;
               try {
                   // A null argument array counts as no arguments, which is what a no-arg
                   // constructor needs.
                   return constructor.newInstance((Object[]) null);
               } catch (InstantiationException e) {
                   String message = "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args";
                   throw new RuntimeException(message, e);
               } catch (InvocationTargetException e) {
                   String message = "Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args";
                   // The InvocationTargetException wrapper is dropped and the constructor's own
                   // exception becomes the cause, so callers see what the constructor itself
                   // threw.
                   Throwable cause = e.getCause();
                   throw new RuntimeException(message, cause);
               } catch (IllegalAccessException e) {
                   // Reached when the constructor cannot be accessed. Like the other failures, it
                   // surfaces as an unchecked RuntimeException, so construct declares no checked
                   // exceptions.
                   String message = "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.";
                   throw new RuntimeException(message, e);
               }
           default:
               Class<?> rawType = (Class<?>) this.target;
               try {
                   // The instance is allocated without running any constructor, so its fields hold
                   // default values (zero, false or null) instead of their initializers. Any
                   // failure is rethrown with advice on how to supply an instance another way.
                   return UnsafeAllocator.INSTANCE.newInstance(rawType);
               } catch (Exception e) {
                   String message = "Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.";
                   throw new RuntimeException(message, e);
               }
       }
    }

}
