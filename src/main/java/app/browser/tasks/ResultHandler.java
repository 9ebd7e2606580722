package app.browser.tasks;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import data.Bookmark;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.core.MultiHolder;
import utils.ThemeUtils;
import app.web.ToastUtils;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import polaris.downloader.BrowserApp;
import polaris.downloader.IncognitoActivity;
import polaris.downloader.R;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.TaskRunner;

/**
 * Callback whose branch is chosen by kind. Target and payload types depend on kind. Every branch
 * returns Unit.
 */
public final class ResultHandler implements Function1 {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 1: {
                if ((Boolean) arg) {
                    DownloadChunk chunk = (DownloadChunk) target;
                    Bookmark bookmark = (Bookmark) payload;
                    chunk.refreshBookmark(bookmark);
                    chunk.openUrl(bookmark.url);
                }
                return unit;
            }
            case 7: {
                String url = (String) arg;
                Map<String, String> headers = (Map<String, String>) payload;
                ((WebView) target).loadUrl(url, headers);
                return unit;
            }
            case 8: {
                // Every request gets an answer. Granting covers exactly the resources in payload.
                boolean granted = (Boolean) arg;
                PermissionRequest request = (PermissionRequest) target;
                if (granted) {
                    request.grant((String[]) payload);
                } else {
                    request.deny();
                }
                return unit;
            }
            case 9: {
                if ((Boolean) arg) {
                    ((BrowserActivity) target).onBookmarkResult((Bookmark) payload);
                }
                return unit;
            }
            case 12: {
                Boolean added = (Boolean) arg;
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // The toast shows only when the bookmark was actually added.
                if (added) {
                    BrowserActivity browserActivity = (BrowserActivity) target;
                    int gravity = ToastUtils.style;
                    ToastUtils.makeText(browserActivity, browserActivity.getResources().getText(R.string.message_bookmark_added), 0).show();
                }
                return unit;
            }
            // Keeps the incognito notification in step with the count, and only in incognito. Zero
            // cancels it, a positive count posts it, and a negative count throws
            // IllegalArgumentException.
            default: {
                Integer count = (Integer) arg;
                int intValue = count;
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                if (((BrowserActivity) target).isIncognito()) {
                    MultiHolder holder = (MultiHolder) payload;
                    NotificationManager notificationManager = (NotificationManager) holder.extra;
                    if (intValue == 0) {
                        // Cancel and notify share id 1, so each post replaces the previous
                        // notification.
                        notificationManager.cancel(1);
                    } else {
                        if (intValue <= 0) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        BrowserActivity activity = (BrowserActivity) holder.target;
                        Intent newIncognitoIntent = new Intent(activity, IncognitoActivity.class);
                        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an existing
                        // incognito activity forward.
                        newIncognitoIntent.setFlags(131072);
                        newIncognitoIntent.setData(null);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "channel_incognito");
                        notificationBuilder.setSmallIcon(R.drawable.ic_notification_incognito);
                        // intValue selects the plural form and count fills the format argument.
                                notificationBuilder.setContentTitle(activity.getResources()
                                .getQuantityString(R.plurals.notification_incognito_running_title, intValue, count));
                        // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT, as required for
                        // PendingIntent on newer Android versions.
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(activity, 0, newIncognitoIntent, 201326592));
                        notificationBuilder.setContentText(activity.getString(R.string.notification_incognito_running_message));
                        notificationBuilder.setAutoCancel(false);
                        notificationBuilder.setColor(ThemeUtils.getThemeColor(activity, android.R.attr.colorAccent));
                        notificationBuilder.setOngoing(true);
                        Notification built = notificationBuilder.build();
                        Intrinsics.checkNotNullExpressionValue(built, "build(...)");
                        notificationManager.notify(1, built);
                    }
                }
                return unit;
            }
        }
    }
}
