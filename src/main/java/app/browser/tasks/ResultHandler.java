/*
 * Callbacks of one argument, chosen by kind, that consume results produced elsewhere: a loaded
 * bookmark list, a yes/no outcome, a throwable, a line of text, a tab count or a jsoup Document to
 * fill. Kinds 4, 5 and 6 share one templating pattern. Each takes the element with id "repeated"
 * out of the page, clones it once per item, fills the clone's link, text or icon, and appends it
 * to the element with id "content". Kind 3 turns bookmark nodes into view models for that page and
 * returns them paired with their folder; every other kind returns Unit. Kind 10 is fed one
 * hosts-file line per call and collects host names into a list shared across calls.
 */
package app.browser.tasks;

import bookmarks.BookmarkListFragment;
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

import bookmarkpage.BookmarkPageFactory;
import bookmarkpage.BookmarkViewModel;
import downloadpage.DownloadPageFactory;
import downloads.DownloadEntry;
import favicon.FaviconModel;
import favicon.IconInfo;
import historypage.HistoryPageFactory;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import data.Bookmark;
import data.BookmarkFolder;
import data.BookmarkNode;
import data.HistoryItem;
import app.core.MultiHolder;
import panel.BookmarksPanel;
import preferences.Preferences;
import strings.StringBuilderUtils;
import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;
import app.tasks.RaceContinuation;
import urls.UriExtensions;
import utils.ThemeUtils;
import app.web.ToastUtils;

import androidx.core.app.NotificationCompat;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import androidx.recyclerview.widget.DiffUtil;

import kotlin.NoWhenBranchMatchedException;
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
 * Each kind reads target and payload with its own casts, so a handler must be built with the pair
 * its kind expects. A mismatch shows up as ClassCastException only when invoke runs.
 */
public final class ResultHandler implements Function1 {
    /**
     * Values 0 to 12 select specific branches; any other value reaches the default branch, which
     * updates the incognito notification.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public ResultHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shorthand for a kind 0 handler: target is the bookmark list fragment and payload is the
     * folder name recorded as its current folder.
     */
    public ResultHandler(BookmarkListFragment target, String payload, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                List list = (List) arg;
                BookmarkListFragment chunk = (BookmarkListFragment) target;
                // The folder is recorded before the list is shown, so it names the folder whose
                // contents arrived even when that list is empty.
                chunk.folderState.currentFolder = (String) payload;
                Intrinsics.checkNotNull(list);
                Iterable iterable = (Iterable) list;
                int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList newItems = new ArrayList<>(capacity);
                // Each node is wrapped for the adapter. The capacity is the source size, or 10
                // when the Iterable is not a Collection.
                for (BookmarkNode bookmark : (Iterable<BookmarkNode>) iterable) {
                    newItems.add(new DownloadTask(bookmark));
                }
                // An empty result shows the empty state, but the adapter is still updated below,
                // so rows left from the previous folder are removed.
                if (newItems.isEmpty()) {
                    chunk.showEmptyState();
                }
                DownloadInfo downloadInfo = chunk.listAdapter;
                if (downloadInfo != null) {
                    // The old list is captured before the swap so DiffUtil compares old against
                    // new and dispatches only the changed rows. A null adapter skips the update
                    // but keeps the folder and empty state set above.
                    Object oldInfos = downloadInfo.items;
                    downloadInfo.items = newItems;
                    DiffUtil.calculateDiff(new ListDiffCallback((List) oldInfos, downloadInfo, 2)).dispatchUpdatesTo(downloadInfo);
                }
                return unit;
            }
            case 1: {
                if ((Boolean) arg) {
                    BookmarkListFragment chunk = (BookmarkListFragment) target;
                    Bookmark bookmark = (Bookmark) payload;
                    chunk.refreshBookmark(bookmark);
                    chunk.openUrl(bookmark.url);
                }
                return unit;
            }
            case 2: {
                Throwable t1 = (Throwable) arg;
                ((ce.c_2) payload).getClass();
                ((ce.d_2) target).f(null);
                return unit;
            }
            case 3: {
                List list = (List) arg;
                Intrinsics.checkNotNullParameter(list, "bookmarksAndFolders");
                // Copying into an ArrayList lets the loop walk the nodes by index.
                ArrayList nodes = new ArrayList((Collection) list);
                int capacity = CollectionsKt.collectionSizeOrDefault(nodes, 10);
                ArrayList items = new ArrayList<>(capacity);
                int size = nodes.size();
                int index = 0;
                while (index < size) {
                    Object entry = nodes.get(index);
                    index++;
                    BookmarkNode node = (BookmarkNode) entry;
                    Intrinsics.checkNotNull(node);
                    BookmarkPageFactory factory = (BookmarkPageFactory) payload;
                    factory.getClass();
                    BookmarkViewModel viewModel;
                    if (node instanceof BookmarkFolder) {
                        BookmarkFolder folder = (BookmarkFolder) node;
                        String folderUrl = "file://" + factory.getFolderPage(folder);
                        String folderTitle = folder.getTitle();
                        String folderIcon = ((File) factory.folderIcon).toString();
                        Intrinsics.checkNotNullExpressionValue(folderIcon, "toString(...)");
                        viewModel = new BookmarkViewModel(folderTitle, folderUrl, folderIcon);
                    } else {
                        // Only folders and bookmarks are expected. Any other node type throws
                        // NoWhenBranchMatchedException and aborts the whole list, not just that
                        // entry.
                        if (!(node instanceof Bookmark)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Bookmark bookmark = (Bookmark) node;
                        String url = bookmark.url;
                        IconInfo validUri = UriExtensions.toIconInfo(Uri.parse(url));
                        String title = bookmark.title;
                        String iconUrl;
                        if (validUri != null) {
                            Context context = (Application) factory.application;
                            // The icon file name is built from the hashCode of the icon key and
                            // ".png" and lives in the app cache directory, so bookmarks with equal
                            // keys share one icon file.
                            String hash = String.valueOf(validUri.key.hashCode());
                            File cacheDir = context.getCacheDir();
                            String fileName = RegexBuilder.appendSuffix(hash, ".png");
                            File file = new File(cacheDir, fileName);
                            // When the cached icon is missing, a fetch is started on the disk
                            // scheduler with a fallback bitmap drawn from the title. It is
                            // subscribed without any result handling, and the page still points at
                            // the cached path, which may not exist until that work finishes.
                            if (!file.exists()) {
                                FaviconModel faviconModel = (FaviconModel) factory.faviconModel;
                                Bitmap bitmap = faviconModel.fallbackIcon(title);
                                Intrinsics.checkNotNullParameter(url, "url");
                                RaceContinuation task = new RaceContinuation(url, faviconModel, bitmap, 15);
                                Completable.create(task).subscribeOn((Scheduler) factory.diskScheduler).subscribe();
                            }
                            iconUrl = "file://" + file;
                        } else {
                            // An address that yields no IconInfo gets the factory's default icon.
                            iconUrl = "file://" + (File) factory.defaultIcon;
                        }
                        viewModel = new BookmarkViewModel(title, url, iconUrl);
                    }
                    items.add(viewModel);
                }
                BookmarkFolder folder = (BookmarkFolder) target;
                // The folder travels with its models so the caller knows which page they belong
                // to.
                return new Pair(folder, items);
            }
            case 4: {
                Document document = (Document) arg;
                Intrinsics.checkNotNullParameter(document, "$this$andBuild");
                document.title((String) ((BookmarkPageFactory) target).title);
                Element body = document.body();
                Intrinsics.checkNotNullExpressionValue(body, "body(...)");
                // The template is detached before cloning, so only the clones appear in the page.
                // Cloning still works because the detached element keeps its own children.
                Element templateElement = body.getElementById("repeated");
                Intrinsics.checkNotNullExpressionValue(templateElement, "id(...)");
                templateElement.remove();
                Element contentElement = body.getElementById("content");
                for (BookmarkViewModel viewModel : (List<BookmarkViewModel>) payload) {
                    Element clone = templateElement.clone();
                    Intrinsics.checkNotNullExpressionValue(clone, "clone(...)");
                    // The template must contain an a element, an img element and an element with
                    // id title. first() returns null when the tag is absent, and the call after it
                    // then throws.
                    clone.getElementsByTag("a").first().attr("href", viewModel.url);
                    clone.getElementsByTag("img").first().attr("src", viewModel.iconUrl);
                    clone.getElementById("title").appendText(viewModel.title);
                    contentElement.appendChild(clone);
                }
                Intrinsics.checkNotNullExpressionValue(contentElement, "also(...)");
                return unit;
            }
            case 5: {
                Document document = (Document) arg;
                Intrinsics.checkNotNullParameter(document, "$this$andBuild");
                String pageTitle = ((Application) ((DownloadPageFactory) target).application).getString(R.string.action_downloads);
                Intrinsics.checkNotNullExpressionValue(pageTitle, "getString(...)");
                document.title(pageTitle);
                Element body = document.body();
                Intrinsics.checkNotNullExpressionValue(body, "body(...)");
                Element listElement = body.getElementById("repeated");
                Intrinsics.checkNotNullExpressionValue(listElement, "id(...)");
                listElement.remove();
                Element contentElement = body.getElementById("content");
                List downloads = (List) payload;
                Intrinsics.checkNotNull(downloads);
                for (DownloadEntry download : (List<DownloadEntry>) downloads) {
                    Element clone = listElement.clone();
                    Intrinsics.checkNotNullExpressionValue(clone, "clone(...)");
                    Element linkElement = clone.getElementsByTag("a").first();
                    String fileName = download.title;
                    BrowserApp browserApp = BrowserApp.instance;
                    Preferences settings;
                    String downloadDirectory;
                    // The download directory comes from the settings' download-path property when
                    // the app instance and its settings exist; otherwise it is null.
                    if (browserApp != null && (settings = browserApp.settings) != null) {
                        downloadDirectory = (String) settings.downloadPathDelegate.getValue(settings, Preferences.delegatedProperties[5]);
                    } else {
                        downloadDirectory = null;
                    }
                    linkElement.attr("href", QuoteStripper.concat("file://", downloadDirectory, "/", fileName));
                    Element titleElement = clone.getElementById("title");
                    String categoryStr = download.contentSize;
                    // When contentSize is not blank, the size is bracketed after the title,
                    // e.g. "a.mp4 [12 MB]". Otherwise the title is followed by a single space.
                    String categorySuffix = !StringsKt.isBlank(categoryStr) ? RegexBuilder.concat("[", categoryStr, "]") : "";
                    titleElement.text(download.title + " " + categorySuffix);
                    clone.getElementById("url").text(download.url);
                    contentElement.appendChild(clone);
                }
                Intrinsics.checkNotNullExpressionValue(contentElement, "also(...)");
                return unit;
            }
            case 6: {
                Document document = (Document) arg;
                Intrinsics.checkNotNullParameter(document, "$this$andBuild");
                document.title((String) ((HistoryPageFactory) target).title);
                Element body = document.body();
                Intrinsics.checkNotNullExpressionValue(body, "body(...)");
                Element templateElement = body.getElementById("repeated");
                Intrinsics.checkNotNullExpressionValue(templateElement, "id(...)");
                templateElement.remove();
                Element contentElement = body.getElementById("content");
                List items = (List) payload;
                Intrinsics.checkNotNull(items);
                // Each history row links to its address and shows the title and the address as
                // plain text; text() replaces any content the template had there.
                for (HistoryItem item : (List<HistoryItem>) items) {
                    Element clone = templateElement.clone();
                    Intrinsics.checkNotNullExpressionValue(clone, "clone(...)");
                    clone.getElementsByTag("a").first().attr("href", item.url);
                    clone.getElementById("title").text(item.title);
                    clone.getElementById("url").text(item.url);
                    contentElement.appendChild(clone);
                }
                Intrinsics.checkNotNullExpressionValue(contentElement, "also(...)");
                return unit;
            }
            case 7: {
                // The URL from the argument is loaded in the target WebView with the extra headers
                // held in payload.
                String url = (String) arg;
                Map<String, String> headers = (Map<String, String>) payload;
                ((WebView) target).loadUrl(url, headers);
                return unit;
            }
            case 8: {
                boolean granted = (Boolean) arg;
                PermissionRequest request = (PermissionRequest) target;
                // A true result grants exactly the resources listed in payload; false denies the
                // whole request.
                if (granted) {
                    request.grant((String[]) payload);
                } else {
                    request.deny();
                }
                return unit;
            }
            case 9: {
                // Only a confirmed (true) result forwards the bookmark to the activity.
                if ((Boolean) arg) {
                    ((BrowserActivity) target).onBookmarkResult((Bookmark) payload);
                }
                return unit;
            }
            case 10: {
                String line = (String) arg;
                Intrinsics.checkNotNullParameter(line, "it");
                StringBuilder stringBuilder = (StringBuilder) target;
                // The StringBuilder is shared across calls and emptied on every exit path,
                // including the early returns, so each call sees only its own line.
                stringBuilder.append(line);
                ArrayList hosts = (ArrayList) payload;
                // Parses one hosts file line, skipping comments and the localhost entry
                if (stringBuilder.length() > 0 && !StringsKt.startsWith(stringBuilder, "#", false)) {
                    // The loopback addresses and tabs are stripped first, then any trailing #
                    // comment is cut off. Example: " ads.example.com # tracker" is cut at # to "
                    // ads.example.com " and trimmed to "ads.example.com".
                    StringBuilderUtils.removeAll(stringBuilder, "127.0.0.1");
                    StringBuilderUtils.removeAll(stringBuilder, "0.0.0.0");
                    StringBuilderUtils.removeAll(stringBuilder, "::1");
                    StringBuilderUtils.removeAll(stringBuilder, "\t");
                    int commentIndex = stringBuilder.indexOf("#");
                    if (commentIndex >= 0) {
                        stringBuilder.replace(commentIndex, stringBuilder.length(), "");
                    }
                    StringBuilderUtils.trim(stringBuilder);
                    if (stringBuilder.length() > 0) {
                        int length = stringBuilder.length();
                        // A nine-character result is compared character by character with
                        // "localhost". A full match empties the builder and returns without adding
                        // anything; the first mismatch leaves the loop and the text is handled as
                        // host names.
                        if (length == 9) {
                            IntRange range = RangesKt.until(0, length);
                            if ((Object) range instanceof Collection && ((Collection) (Object) range).isEmpty()) {
                                stringBuilder.setLength(0);
                                return unit;
                            }
                            Iterator iterator = range.iterator();
                            int charIndex;
                            do {
                                if (!iterator.hasNext()) {
                                    stringBuilder.setLength(0);
                                    return unit;
                                }
                                charIndex = ((IntIterator) iterator).nextInt();
                            } while (stringBuilder.charAt(charIndex) == "localhost".charAt(charIndex));
                        }
                        // Several hosts on one line are split at spaces. The text before the first
                        // space is added, removed from the builder and the rest trimmed. Example:
                        // "a.com b.com" adds "a.com" and leaves "b.com", which the check after the
                        // loop adds.
                        while (StringsKt.contains(stringBuilder, " ", false)) {
                            int spaceIndex = stringBuilder.indexOf(" ");
                            StringBuilder tempBuilder = new StringBuilder(stringBuilder);
                            tempBuilder.replace(spaceIndex, stringBuilder.length(), "");
                            tempBuilder.replace(0, 0, "");
                            StringBuilderUtils.trim(tempBuilder);
                            String host = tempBuilder.toString();
                            Intrinsics.checkNotNullExpressionValue(host, "toString(...)");
                            hosts.add(host);
                            StringBuilderUtils.removeAll(stringBuilder, host);
                            StringBuilderUtils.trim(stringBuilder);
                        }
                        if (stringBuilder.length() > 0) {
                            String hostString = stringBuilder.toString();
                            Intrinsics.checkNotNullExpressionValue(hostString, "toString(...)");
                            hosts.add(hostString);
                        }
                    }
                }
                stringBuilder.setLength(0);
                return unit;
            }
            case 11: {
                // The throwable is ignored. Only the pending TaskRunner callback is removed from the
                // dispatcher's handler (the target).
                Throwable t = (Throwable) arg;
                ((android.os.Handler) target).removeCallbacks((TaskRunner) payload);
                return unit;
            }
            case 12: {
                Boolean added = (Boolean) arg;
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // Nothing happens unless the bookmark was actually added. Then the bookmarks panel
                // is refreshed, the app context receives the payload string, and a short toast
                // confirms it.
                if (added) {
                    BrowserActivity browserActivity = (BrowserActivity) target;
                    BookmarksPanel bookmarksPanel = browserActivity.bookmarksPanel;
                    if (bookmarksPanel != null) {
                        bookmarksPanel.refresh();
                    }
                    AppContext app = browserActivity.appContext;
                    if (app != null) {
                        app.onBookmarkAdded((String) payload);
                    }
                    int gravity = ToastUtils.style;
                    ToastUtils.makeText(browserActivity, browserActivity.getResources().getText(R.string.message_bookmark_added), 0).show();
                }
                return unit;
            }
            default: {
                // The argument is the number of incognito tabs. Notification id 1 is used by both
                // cancel and notify, so each update replaces the previous notification and a count
                // of 0 removes it.
                Integer count = (Integer) arg;
                int intValue = count;
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                // Only the incognito activity updates the notification; other activities ignore
                // the count.
                if (((BrowserActivity) target).isIncognito()) {
                    MultiHolder holder = (MultiHolder) payload;
                    NotificationManager notificationManager = (NotificationManager) holder.extra;
                    if (intValue == 0) {
                        notificationManager.cancel(1);
                    } else {
                        // A negative count is rejected with IllegalArgumentException; 0 was
                        // handled above.
                        if (intValue <= 0) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                        BrowserActivity activity = (BrowserActivity) holder.target;
                        Intent newIncognitoIntent = new Intent(activity, IncognitoActivity.class);
                        newIncognitoIntent.setFlags(131072);
                        newIncognitoIntent.setData(null);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(activity, "channel_incognito");
                        notificationBuilder.setSmallIcon(R.drawable.ic_notification_incognito);
                                // getQuantityString picks the plural form that matches the count
                                // and formats the count into it, so a count of 1 and a count of 3
                                // get different wording.
                                notificationBuilder.setContentTitle(activity.getResources()
                                .getQuantityString(R.plurals.notification_incognito_running_title, intValue, count));
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(activity, 0, newIncognitoIntent, 201326592));
                        notificationBuilder.setContentText(activity.getString(R.string.notification_incognito_running_message));
                        // Not auto-cancelled and marked ongoing, so the notification stays until
                        // the count reaches 0 and cancel(1) runs. Tapping it opens
                        // IncognitoActivity.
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

    /** The address the handler's page stands for; BrowserTask sets it to the current tab's. */
    public String url;

    public final void update(String url) {
        this.url = url;
    }
}
