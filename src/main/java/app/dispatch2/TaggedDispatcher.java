/*
 * A single class implements many unrelated callback interfaces and routes each call, by the kind
 * field or simply by which interface method is invoked, to the target object cast to the type that
 * callback expects. The constructors fix kind and target, and some build the target themselves: an
 * empty list, an 8-byte buffer, an emoji helper, or the given cancellable. The target is cast
 * without checks, so an instance must be built with the target type its callback assumes or a
 * ClassCastException follows. The jsoup visitor methods head and tail share one StringBuilder
 * target across a traversal to build whitespace-normalised text.
 */
package app.dispatch2;

import app.dispatch.MediaUriHelper;

import app.browser.tasks.BookmarkFragment;
import app.browser.tasks.HistoryAdapter;
import mostvisited.HistoryDiffCallback;
import app.browser.tasks.HistoryViewHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.ResultReceiver;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.DiffUtil;

import app.flow.DownloadFile;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationBarView;

import app.util2.DependencyHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;


import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.internal.StringUtil;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

import io.reactivex.functions.Cancellable;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadController;
import polaris.downloader.extractor.model.ContentHeader;
import polaris.downloader.home.view.HomeView;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import mediaui.MediaBrowserApi26;

import com.bumptech.glide.load.Option;

import app.dialogs.SingleDownloadDialog;

import app.res2.StringResources2;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.TransportFactory;

import callbacks.TaggedCallback;


import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import com.google.crypto.tink.subtle.EngineWrapper;


import modules.AppModule;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;



import briderix.MostVisitedMenuListener;

import callbacks.ListCallback;


/**
 * Declaring every interface here lets one object stand in wherever any of them is required.
 * Methods that do not switch on kind treat target as one fixed type.
 */
public final class TaggedDispatcher implements ListCallback, Consumer, Option.CacheKeyUpdater, ActivityResultCallback, OnApplyWindowInsetsListener, MenuBuilder.Callback, Action, NodeVisitor, javax.inject.Provider, OnPreparedListener, Cancellable, MediaBrowserApi26 {
    // Selects which of the callbacks this instance performs on its target.
    public final int kind;
    /**
     * Its type depends on kind and on the method called. In the (int, boolean) constructor it
     * stays null.
     */
    public Object target;

    /**
     * Target stays null, so only methods that never read target, or toString for kind 0, which
     * prints null, work on such an instance.
     */
    public TaggedDispatcher(int i, boolean z) {
        this.kind = i;
    }

    public TaggedDispatcher(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Kind 18 gets an empty ArrayList. Every other kind gets an 8-byte ByteBuffer, exactly one
     * long, which update() rewrites on each call.
     */
    public TaggedDispatcher(int i) {
        this.kind = i;
        switch (i) {
            case 18:
                this.target = new ArrayList();
                return;
            default:
                this.target = ByteBuffer.allocate(8);
                return;
        }
    }

    /**
     * Kind is fixed at 27 and only the cancellable is stored, for cancel() to forward to. The
     * first argument is not kept.
     */
    public TaggedDispatcher(Object playerSource, Cancellable cancellable) {
        this.kind = 27;
        this.target = cancellable;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) this.target;
        mediaVideoPlayer.firstPlay = true;
        // The value 4 is View.INVISIBLE, so the panel is hidden but still takes up its layout
        // space, unlike GONE.
        mediaVideoPlayer.loadingPanel.setVisibility(4);
    }

    @Override
    public void onDownloadsChanged(ArrayList arrayList) {
        DownloadController downloadController = (DownloadController) this.target;
        // A null target throws NullPointerException here, before prepareDownloadInfo runs.
        downloadController.getClass();
        downloadController.prepareDownloadInfo(arrayList);
    }

    @Override
    public final void accept(Object obj) {
        // Kind 1 expects a history list for a bookmark fragment and kind 2 a bitmap for a row's
        // logo. Any other kind expects a content header for the download dialog.
        switch (this.kind) {
            case 1:
                List list = (List) obj;
                BookmarkFragment bookmarkFragment = (BookmarkFragment) this.target;
                // An empty list hides the recycler and shows the empty view with the no-history
                // text. A non-empty list does the reverse.
                if (list.isEmpty()) {
                    bookmarkFragment.recyclerView.setVisibility(View.GONE);
                    bookmarkFragment.emptyText.setText(StringResources2.no_history);
                    bookmarkFragment.emptyView.setVisibility(View.VISIBLE);
                } else {
                    bookmarkFragment.recyclerView.setVisibility(View.VISIBLE);
                    bookmarkFragment.emptyView.setVisibility(View.GONE);
                }
                HistoryAdapter historyAdapter = bookmarkFragment.adapter;
                // The old list is kept before the swap so DiffUtil can compare old with new and
                // send item-level change events to the adapter.
                List oldItems = historyAdapter.items;
                historyAdapter.items = list;
                DiffUtil.calculateDiff(new HistoryDiffCallback(historyAdapter, oldItems, 1)).dispatchUpdatesTo(historyAdapter);
                ((BookmarkFragment) historyAdapter.host).adapter.notifyDataSetChanged();
                return;
            case 2:
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap leaves the current logo as it was.
                if (bitmap != null) {
                    ((HistoryViewHolder) this.target).logo.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                ContentHeader contentHeader = (ContentHeader) obj;
                if (contentHeader != null) {
                    long j = contentHeader.length;
                    // A zero or negative length, such as an unknown size, leaves fileSize and the
                    // size text unchanged. Only a positive length is stored and shown with units.
                    if (j > 0) {
                        SingleDownloadDialog directStreamInfo = (SingleDownloadDialog) this.target;
                        directStreamInfo.fileSize = j;
                        directStreamInfo.sizeText.setText(Formatter.formatFileSize(directStreamInfo.activity, j));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void cancel() throws Exception {
        ((Cancellable) this.target).cancel();
    }

    public void sendSessionEvent(DownloadFile downloadFile) {
        // The factory is fetched from the provider on every call. The transport is set up for
        // JSON, with a MediaUriHelper built from kind 14 and this instance as its payload
        // transformer, and the file is scheduled as event data.
        TransportFactory transportFactory = (TransportFactory) ((com.google.firebase.inject.Provider) this.target).get();
        Encoding encoding = Encoding.of("json");
        MediaUriHelper mediaUriHelper = new MediaUriHelper(14, this);
        transportFactory.getTransport("FIREBASE_APPQUALITY_SESSION", DownloadFile.class, encoding, mediaUriHelper).schedule(Event.ofData(downloadFile), new TaggedCallback(19));
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = activityResult.getData();
        // The response code is read from the result intent first, so the receiver and the log line
        // below both use the same value.
        int i = zzc.zzi(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.B;
        // The receiver is told only when present, and it gets null extras when the result has no
        // intent.
        if (resultReceiver != null) {
            resultReceiver.send(i, intent == null ? null : intent.getExtras());
        }
        int i2 = activityResult.getResultCode();
        // A normal success, result code -1 (RESULT_OK) with response code 0, logs nothing. Any
        // other pairing is logged.
        if (i2 != -1 || i != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + i2 + " and billing's responseCode: " + i);
        }
        // The activity finishes on every path, after the result has been forwarded.
        proxyBillingActivityV2.finish();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kind 9 handles an app bar, and any other kind a bottom sheet dialog.
        switch (this.kind) {
            case 9:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WindowInsetsCompat appliedInsets = null;
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                }
                // The bar keeps its last insets privately, so layout is redone on every call; insets
                // count only when the bar fits system windows.
                // Drawing is enabled only when there is something to draw and a positive top
                // inset.
                appBarLayout.setWillNotDraw(!(appBarLayout.getStatusBarForeground() != null && appliedInsets != null && appliedInsets.getSystemWindowInsetTop() > 0));
                appBarLayout.requestLayout();
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            default:
                // The sheet dialog's edge-to-edge callback is private to BottomSheetDialog, which
                // swaps it on new insets itself; here the insets pass through.
                BottomSheetDialog sheetDialog = (BottomSheetDialog) this.target;
                return insets;
        }
    }

    @Override
    public final void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        // The key bytes go in first, then the long value as 8 bytes in big-endian order, the
        // ByteBuffer default. For example, 1 adds seven zero bytes and then a one.
        messageDigest.update(bArr);
        // All calls on this instance share the one buffer. The lock keeps a concurrent call from
        // overwriting the value between putLong and array().
        synchronized ((ByteBuffer) this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuModel, MenuItem menuItem) {
        NavigationBarView navigationBar = (NavigationBarView) this.target;
        // The bar's listeners are private to NavigationBarView, which answers its own menu; with
        // no listener reachable the result is false, as with no listener.
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuModel) {
    }

    @Override
    public final void run() {
        // Removes the listener's item from the most-visited list and refreshes the adapter.
        MostVisitedMenuListener mostVisitedMenuListener = (MostVisitedMenuListener) this.target;
        HistoryAdapter historyAdapter = mostVisitedMenuListener.homeView.mostVisitAdapter;
        historyAdapter.getClass();
        ArrayList arrayList = new ArrayList();
        // A copy is edited so the old list stays intact as the diff's "before" side.
        arrayList.addAll((AbstractList) historyAdapter.items);
        // remove(Object) drops only the first equal entry. If the item is absent, the list is
        // unchanged and the diff reports no change.
        arrayList.remove(mostVisitedMenuListener.item);
        List list = (AbstractList) historyAdapter.items;
        historyAdapter.items = arrayList;
        DiffUtil.calculateDiff(new HistoryDiffCallback(historyAdapter, list, 4)).dispatchUpdatesTo(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        // When the last entry goes, the host home view hides the whole most-visited section.
        if (arrayList.isEmpty()) {
            ((HomeView) historyAdapter.host).hideMostVisit();
        }
    }

    public TaggedDispatcher(TextView textView) {
        // Kind 20 wraps the text view in an EmojiTextViewHelper as the target.
        this.kind = 20;
        this.target = new EmojiTextViewHelper(textView);
    }

    @Override // org.jsoup.select.NodeVisitor
    public final void head(Node node, int i) {
        // Called on entering each node, depth first. For "<p>a</p><p>b</p>", nothing is added for
        // the first p because sb is empty, then "a" is appended, and entering the second p adds a
        // space, giving "a b".
        boolean z = node instanceof TextNode;
        Object obj = this.target;
        if (z) {
            appendNormalisedText((StringBuilder) obj, (TextNode) node);
        } else if (node instanceof Element) {
            Element element = (Element) node;
            StringBuilder sb = (StringBuilder) obj;
            if (sb.length() > 0 && (element.isBlock() || element.normalName().equals("br")) && !lastCharIsWhitespace(sb)) {
                sb.append(' ');
            }
        }
    }

    // Element.text()'s helpers are not public in jsoup; these do the same on its public API.
    private static void appendNormalisedText(StringBuilder sb, TextNode textNode) {
        // getWholeText keeps the raw whitespace, which is either kept as is or collapsed below.
        String text = textNode.getWholeText();
        if (preservesWhitespace(textNode.parentNode())) {
            sb.append(text);
        } else {
            // Runs of whitespace collapse to one space. Passing true strips leading whitespace
            // when sb already ends in a space, so no double space appears.
            StringUtil.appendNormalisedWhitespace(sb, text, lastCharIsWhitespace(sb));
        }
    }

    private static boolean preservesWhitespace(Node node) {
        // Like jsoup, looks at most six levels up for a whitespace-preserving tag such as pre.
        for (int i = 0; i < 6 && node instanceof Element; i++, node = node.parentNode()) {
            // A null parent or a non-element ancestor ends the loop, which returns false.
            if (((Element) node).tag().preserveWhitespace()) {
                return true;
            }
        }
        return false;
    }

    private static boolean lastCharIsWhitespace(StringBuilder sb) {
        // Only a plain space counts, since normalised text ends in spaces and not in tabs. An
        // empty builder gives false, but callers check the length first so no leading space is
        // added.
        return sb.length() != 0 && sb.charAt(sb.length() - 1) == ' ';
    }

    /**
     * Returns the whole response body in memory, or null on any exception, such as a malformed
     * URL, a timeout, or an HTTP error status, for which getInputStream throws.
     */
    public ByteArrayOutputStream downloadBytes(String str) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // 2 seconds are allowed to connect and 15 seconds for each read, not for the whole
            // download.
            httpURLConnection.setConnectTimeout(2000);
            httpURLConnection.setReadTimeout(15000);
            synchronized (this) {
            }
            httpURLConnection.connect();
            synchronized (this) {
            }
            inputStream = httpURLConnection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while (true) {
                // Reads one byte at a time until -1 marks the end of the stream.
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                buffer.write(read);
            }
            byteArrayOutputStream = buffer;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Cleanup runs on both the success and the failure path. A failure to close is ignored
            // so that disconnect still runs.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException unused) {
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        synchronized (this) {
        }
        return byteArrayOutputStream;
    }

    @Override // org.jsoup.select.NodeVisitor
    public final void tail(Node node, int i) {
        // Called on leaving a node. For "<div>a</div>b" the div is not inline and is followed by
        // text, so a space is added, giving "a b" rather than "ab".
        if (node instanceof Element) {
            Element element = (Element) node;
            Node nextNode = node.nextSibling();
            boolean isInline = element.tag().isInline();
            Object obj = this.target;
            if (!isInline && ((nextNode instanceof TextNode) || ((nextNode instanceof Element) && ((Element) nextNode).tag().isInline()))) {
                StringBuilder sb = (StringBuilder) obj;
                if (!lastCharIsWhitespace(sb)) {
                    sb.append(' ');
                }
            }
        }
    }

    public String toString() {
        switch (this.kind) {
            // Kind 0 renders as "TaggedDispatcher{...}" with the track info inside, or "{null}"
            // without it. 128 is only the builder's initial capacity.
            case 0:
                StringBuilder sb = new StringBuilder(128);
                sb.append(TaggedDispatcher.class.getSimpleName());
                sb.append((char) '{');
                MediaPlayer.TrackInfo trackInfo = (MediaPlayer.TrackInfo) this.target;
                if (trackInfo != null) {
                    sb.append(trackInfo.toString());
                } else {
                    sb.append("null");
                }
                sb.append((char) '}');
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final Object get() {
        // Kind 15 builds a new DependencyHolder on every call. Other kinds return the app's
        // "developer_settings" preferences in mode 0 (MODE_PRIVATE), which needs an AppModule
        // target whose application is a BrowserApp.
        switch (this.kind) {
            case 15:
                DependencyHolder dependencyHolder = new DependencyHolder();
                // The service comes from the wrapped provider.
                dependencyHolder.appService = ((javax.inject.Provider) this.target).get();
                return dependencyHolder;
            default:
                SharedPreferences sharedPreferences = ((BrowserApp) ((AppModule) this.target).application).getSharedPreferences("developer_settings", 0);
                return sharedPreferences;
        }
    }

    public final Object getProviderInstance(String str) throws GeneralSecurityException {
        // The three names are tried in this fixed order, and providers not installed are skipped.
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(strArr[i]);
            if (provider != null) {
                arrayList.add(provider);
            }
        }
        Iterator it = arrayList.iterator();
        Exception exc = null;
        while (it.hasNext()) {
            Provider provider2 = (Provider) it.next();
            try {
                // The first provider whose engine lookup succeeds wins, and the remaining ones are
                // not tried.
                return ((EngineWrapper) this.target).getInstance(str, provider2);
            } catch (Exception e) {
                // Only the first failure is kept, as the cause of the final exception.
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // Reached when no listed provider is installed, in which case the cause is null, or when
        // every installed one failed.
        throw new GeneralSecurityException("No good Provider found.", exc);
    }
}
