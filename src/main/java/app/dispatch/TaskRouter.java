package app.dispatch;

import async.PendingCall;
import bundles.BundlePair;
import callbacks.DownloadChunk;
import app.browser.tasks.OnItemAction;
import app.browser.tasks.ResultHandler;
import app.browser.tasks.SettingsCallback;
import construction.Allocators;
import construction.ObjectFactory;
import core.FileMetadata;
import handlers.ValueHandler;
import items.ItemEntry;
import mappers.Mapper;
import mapping.Mapping;
import metrics.DropReason;
import metrics.MetricsReport;
import app.rating.RateUsDialog;
import reflect.ReflectionHelper;
import app.res2.ColorIds;
import app.res2.StringResources2;
import results.MappedResult;
import sessions.SessionEvent;
import sessions.SessionEvents;
import store.CleanupStore;
import store.EventStore;
import store.MetricsStore;
import store.StoreQuery;
import sync.GuardedWork;
import app.tasks.RaceContinuation;
import app.util3.Charsets;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import com.android.billingclient.api.e0_2;
import com.applovin.impl.m5;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.CDataNode;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

/**
 * One object serves many single-method interfaces. kind decides how each method casts target, so a
 * kind must be paired with a target of the matching type or the cast throws ClassCastException.
 */
public final class TaskRouter implements GuardedWork, Continuation, Consumer, Function, Action, Transformer, MaterialRatingBar.OnRatingChangeListener, Mapping, com.applovin.impl.sdk.d_2.b_2, NodeVisitor, ObjectFactory {
    // selects which behaviour is applied to the wrapped target
    public final int kind;
    public final Object target;

    public TaskRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(com.applovin.impl.sdk.d_2.a_2 event) {
        com.applovin.impl.sdk.e_2.d((com.applovin.impl.sdk.e_2) this.target, event);
    }

    @Override
    public Object apply(Object value) {
        // Kinds 7, 10 and 22 behave the same. Any kind not listed here, not just one, falls to the
        // default and treats target as a Mapper.
        switch (this.kind) {
            case 7:
                // checkParameter rejects a null value before target is invoked.
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            case 10:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            case 14:
                SessionEvent event = (SessionEvent) value;
                // The event is encoded to text first and only then turned into bytes using
                // Charsets.charset.
                String encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
                Intrinsics.checkNotNullExpressionValue(encoded, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                byte[] bytes = encoded.getBytes(Charsets.charset);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            case 16:
                return com.applovin.impl.sdk.ad.b_2.A((com.applovin.impl.sdk.ad.d_2) this.target, (m5) value);
            case 21:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (BundlePair) ((Mapper) this.target).invoke(value);
            case 22:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (List) ((SettingsCallback) this.target).invoke(value);
            case 23:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (BundlePair) ((ResultHandler) this.target).invoke(value);
            case 25:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (Iterable) ((SettingsCallback) this.target).invoke(value);
            case 26:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (ItemEntry) ((SettingsCallback) this.target).invoke(value);
            default:
                Intrinsics.checkNotNullParameter(value, "p0");
                return (MappedResult) ((Mapper) this.target).invoke(value);
        }
    }

    @Override
    public void accept(Object value) {
       // Any unlisted kind ends in the default branch and treats target as a Mapper.
       switch (this.kind) {
           case 6:
               ((OnItemAction) this.target).invoke(value);
               break;
           case 8:
               ((ValueHandler) this.target).invoke(value);
               break;
           case 11:
               ((ResultHandler) this.target).invoke(value);
               break;
           case 12:
               ((ResultHandler) this.target).invoke(value);
               break;
           default:
               ((Mapper) this.target).invoke(value);
       }
    }

    /**
     * These steps run for any value. They hide the description, enable the button and recolour it,
     * even when the switch below matches nothing.
     */
    @Override
    public void onRatingChanged(MaterialRatingBar ratingBar, float num) {
        RateUsDialog r = (RateUsDialog) this.target;
        View view = r.descLayout;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
        view = r.rateNowButton;
        Intrinsics.checkNotNull(view);
        view.setEnabled(true);
        TextView label = r.rateNowButton;
        Intrinsics.checkNotNull(label);
        label.setTextColor(r.activity.getResources().getColor(ColorIds.accent_color));
        // The cast truncates the rating, so 4.5 and 4.9 both show the "like it" text. Values below
        // 1 or from 6 up leave modeText unchanged.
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
        List sharedList = Element.g;
        StringBuilder accum = (StringBuilder) this.target;
        // Only data, comment and CDATA nodes are appended. Element and plain text nodes add
        // nothing, so accum holds raw data and comments in document order.
        if (node instanceof DataNode) {
           accum.append(((DataNode) node).getWholeData());
       } else if (node instanceof Comment) {
           accum.append(((Comment) node).getData());
       } else if (node instanceof CDataNode) {
           accum.append(((CDataNode) node).getWholeText());
       }
    }

    @Override
    public void run() {
        ((DownloadChunk) this.target).resume();
    }

    @Override
    public Object then(Task task) {
        // The incoming task's result is ignored. Kind 4 chains the Task that the PendingCall
        // returns. Other kinds run target synchronously and return an already completed task with
        // a null result.
        switch (this.kind) {
            case 4:
                return (Task) ((PendingCall) this.target).call();
            default:
                ((Runnable) this.target).run();
                return Tasks.forResult(null);
        }
    }

    @Override
    public Object execute() {
        switch (this.kind) {
            case 0: {
                EventStore store = (EventStore) (MetricsStore) this.target;
                int defaultCount = MetricsReport.defaultCount;
                Map states = new HashMap<>();
                FileMetadata getFlags = new FileMetadata();
                getFlags.source = null;
                getFlags.entries = new ArrayList<>();
                getFlags.summary = null;
                getFlags.label = "";
                SQLiteDatabase db = store.getDb();
                // The dropped-event rows are read inside one transaction, so the report sees a
                // single consistent snapshot of log_event_dropped.
                db.beginTransaction();
                MetricsReport report;
                try {
                    Cursor cur = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]);
                    report = (MetricsReport) EventStore.withCursor(cur, new RaceContinuation(store, states, getFlags, 5));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return report;
            }
            case 1: {
                EventStore store = (EventStore) (CleanupStore) this.target;
                long now = store.clock.getTime();
                long maxAge = store.config.maxAge;
                // This is a cutoff timestamp, not a duration. With now 10000 and maxAge 3000, rows
                // with timestamp_ms below 7000 count as too old.
                long maxAgeMs = now - maxAge;
                SQLiteDatabase db = store.getDb();
                db.beginTransaction();
                int deleted;
                try {
                    String[] whereArgs = new String[]{String.valueOf(maxAgeMs)};
                    // The same whereArgs drive both the count and the delete. Because both run in
                    // one transaction, the dropped totals recorded per transport match the rows
                    // removed.
                    Cursor oldEventsCount = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereArgs);
                    try {
                        while (oldEventsCount.moveToNext()) {
                            int count = oldEventsCount.getInt(0);
                            String transport = oldEventsCount.getString(1);
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transport);
                        }
                    } finally {
                       oldEventsCount.close();
                    }

                    // The number of deleted rows is what this kind returns.
                    deleted = db.delete("events", "timestamp_ms < ?", whereArgs);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return deleted;
            }
            case 2: {
                EventStore store = (EventStore) ((Uploader) this.target).metricsStore;
                SQLiteDatabase db = store.getDb();
                db.beginTransaction();
                try {
                    // Clearing the drop counts and stamping the upload time are atomic. If either
                    // statement fails, both are rolled back.
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return null;
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) this.target;
                Iterable<TransportContext> backends = (Iterable<TransportContext>) ((EventStore) initializer.store).inTransaction(new StoreQuery(0));
                for (TransportContext context : backends) {
                    // Every stored context is scheduled with attempt number 1. DelayedRemoval
                    // later passes attempt + 1 when it reschedules.
                    initializer.scheduler.schedule(context, 1, false);
                }
                return null;
            }
        }
    }

    @Override
    public Object createInstance() {
       // Kind 28 calls a no-argument constructor. Every other kind goes through the allocator with
       // target as a Class.
       switch (this.kind) {
           case 28:
               Constructor<?> constructor = (Constructor<?>) this.target;
               try {
                   // A null argument array means the constructor is called with no arguments.
                   return constructor.newInstance((Object[]) null);
               } catch (InstantiationException e) {
                   String message = "Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args";
                   throw new RuntimeException(message, e);
               } catch (InvocationTargetException e) {
                   String message = "Failed to invoke constructor '" + ReflectionHelper.describe(constructor) + "' with no args";
                   // The constructor's own exception is unwrapped and becomes the cause, so the
                   // InvocationTargetException wrapper is dropped.
                   Throwable cause = e.getCause();
                   throw new RuntimeException(message, cause);
               } catch (IllegalAccessException e) {
                   e0_2 helper = ReflectionHelper.helper;
                   String message = "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.";
                   throw new RuntimeException(message, e);
               }
           default:
               Class<?> rawType = (Class<?>) this.target;
               try {
                   return Allocators.allocator.newInstance(rawType);
               } catch (Exception e) {
                   // Any failure from the allocator is rethrown unchecked, with a hint naming the
                   // type.
                   String message = "Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.";
                   throw new RuntimeException(message, e);
               }
       }
    }

}
