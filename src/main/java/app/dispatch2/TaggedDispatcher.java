package app.dispatch2;

import app.dispatch.MediaUriHelper;

import app.browser.tasks.BookmarkFragment;
import app.browser.tasks.HistoryAdapter;
import app.browser.tasks.HistoryDiffCallback;
import app.browser.tasks.HistoryViewHolder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.ResultReceiver;
import android.text.format.Formatter;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.DiffUtil;

import app.flow.DownloadFile;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.e0_2;
import com.google.android.gms.internal.play_billing.zzc;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.internal.g_2;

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

import menu.MenuCallback;
import menu.MenuModel;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

import player.Cancellable;
import player.PlayerHandle;
import player.PlayerSource;
import player.ReadyListener;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadController;
import polaris.downloader.extractor.model.ContentHeader;
import polaris.downloader.home.view.HomeView;
import polaris.downloader.videoplayer.MediaVideoPlayer;

import browsing.MediaBrowserApi26;

import cache.DigestUpdater;

import app.dialogs.DirectStreamInfo;

import app.res2.StringResources2;

import transport.Encoding;
import transport.Event;
import transport.Priority;
import transport.TransportFactory;

import transportruntime.TransportRuntimeFactory;

import callbacks.TaggedCallback;

import inject.DeferredProvider;

import provision.InstanceProvider;

import reactive.Action;
import reactive.ValueConsumer;

import crypto.EnginePolicy;
import crypto.EngineWrapper;

import sheet.SheetDialog;
import sheet.SheetInsetsCallback;

import support.AppModule;
import support.TextViewHelper;

import service.AppService;

import viewcompat.InsetsListener;
import viewcompat.ViewSupport;
import viewcompat.WindowInsetsState;

import briderix.MostVisitedMenuListener;

import component.AppComponent;

public final class TaggedDispatcher implements UrlUtils, ValueConsumer, DigestUpdater, ActivityResultCallback, InsetsListener, g_2, MenuCallback, Action, NodeVisitor, InstanceProvider, ReadyListener, EnginePolicy, Cancellable, MediaBrowserApi26 {
    // Selects which of the callbacks this instance performs on its target.
    public final int kind;
    public Object target;

    public TaggedDispatcher(int i, boolean z) {
        this.kind = i;
    }

    public TaggedDispatcher(int i) {
        this.kind = i;
        // Kind 18 targets a list; every other kind gets the 8-byte buffer that feedDigest writes
        // longs into.
        switch (i) {
            case 18:
                this.target = new ArrayList();
                return;
            default:
                this.target = ByteBuffer.allocate(8);
                return;
        }
    }

    public TaggedDispatcher(PlayerSource playerSource, Cancellable cancellable) {
        this.kind = 27;
        this.target = cancellable;
    }

    @Override
    public final void onReady(PlayerHandle playerHandle) {
        MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) this.target;
        mediaVideoPlayer.firstPlay = true;
        mediaVideoPlayer.loadingPanel.setVisibility(4);
    }

    @Override
    public void onListLoaded(ArrayList arrayList) {
        DownloadController downloadController = (DownloadController) this.target;
        downloadController.getClass();
        downloadController.updateDownloads(arrayList);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 1:
                List list = (List) obj;
                BookmarkFragment bookmarkFragment = (BookmarkFragment) this.target;
                // An empty list shows the empty view but still goes through the diff below, so
                // stale rows are removed.
                if (list.isEmpty()) {
                    bookmarkFragment.recyclerView.setVisibility(8);
                    bookmarkFragment.emptyText.setText(StringResources2.no_history);
                    bookmarkFragment.emptyView.setVisibility(0);
                }
                HistoryAdapter historyAdapter = bookmarkFragment.adapter;
                // The old list is kept so the diff can compare it with the new one; the adapter
                // must hold the new list before updates are dispatched.
                List list2 = historyAdapter.items;
                historyAdapter.items = list;
                DiffUtil.calculateDiff(new HistoryDiffCallback(historyAdapter, list2, 1)).dispatchUpdatesTo(historyAdapter);
                ((BookmarkFragment) historyAdapter.host).adapter.notifyDataSetChanged();
                return;
            case 2:
                Bitmap bitmap = (Bitmap) obj;
                // A null bitmap leaves the current logo in place.
                if (bitmap != null) {
                    ((HistoryViewHolder) this.target).logo.setImageBitmap(bitmap);
                    return;
                }
                return;
            default:
                ContentHeader contentHeader = (ContentHeader) obj;
                if (contentHeader != null) {
                    long j = contentHeader.length;
                    // A zero or negative length counts as unknown, so the size label and stored
                    // length keep their previous values.
                    if (j > 0) {
                        DirectStreamInfo directStreamInfo = (DirectStreamInfo) this.target;
                        directStreamInfo.contentLength = j;
                        directStreamInfo.sizeView.setText(Formatter.formatFileSize(directStreamInfo.context, j));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void cancel() {
        ((Cancellable) this.target).cancel();
    }

    public void sendSessionEvent(DownloadFile downloadFile) {
        TransportFactory transportFactory = (TransportFactory) ((DeferredProvider) this.target).get();
        Encoding encoding = new Encoding("json");
        MediaUriHelper mediaUriHelper = new MediaUriHelper(14, this);
        ((TransportRuntimeFactory) transportFactory).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, mediaUriHelper).schedule(new Event(downloadFile, Priority.DEFAULT), new TaggedCallback(19));
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = activityResult.b;
        int i = zzc.zzi(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.B;
        // The receiver gets the response code before the activity finishes; the extras are null
        // when no intent came back.
        if (resultReceiver != null) {
            resultReceiver.send(i, intent == null ? null : intent.getExtras());
        }
        int i2 = activityResult.a;
        // Logged only when the result was not OK (-1) or the billing response code is not 0.
        if (i2 != -1 || i != 0) {
            zzc.zzn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + i2 + " and billing's responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets) {
        switch (this.kind) {
            case 9:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                WeakHashMap weakHashMap = ViewSupport.viewMap;
                WindowInsetsState appliedInsets = null;
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                }
                // Layout is redone only when the applied insets change; insets are recorded only
                // when the bar fits system windows, otherwise null.
                if (!Objects.equals(appBarLayout.g, appliedInsets)) {
                    appBarLayout.g = appliedInsets;
                    // Drawing is enabled only when there is something to draw and a positive top
                    // inset.
                    appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            default:
                SheetDialog sheetDialog = (SheetDialog) this.target;
                SheetInsetsCallback insetsCallback = sheetDialog.insetsCallback;
                // The previous callback is removed before a new one is built, so at most one is
                // registered for this dialog.
                if (insetsCallback != null) {
                    sheetDialog.behavior.X.remove(insetsCallback);
                }
                sheetDialog.insetsCallback = new SheetInsetsCallback(sheetDialog.sheetView, insets);
                sheetDialog.insetsCallback.setWindow(sheetDialog.getWindow());
                BottomSheetBehavior behavior = sheetDialog.behavior;
                SheetInsetsCallback newCallback = sheetDialog.insetsCallback;
                ArrayList callbacks = behavior.X;
                // Guards against adding the same callback twice.
                if (!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback);
                }
                return insets;
        }
    }

    @Override
    public final void feedDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
        Long l = (Long) obj;
        // The key bytes are fed before the long, so the digest covers key then value; swapping the
        // order changes every digest.
        messageDigest.update(bArr);
        // The single 8-byte buffer is shared by every call, so the lock keeps one thread's long
        // from being overwritten before its bytes reach the digest; position(0) rewinds it because
        // putLong advances the position and a second put would overflow.
        synchronized ((ByteBuffer) this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuModel menuModel, MenuItem menuItem) {
        com.google.android.material.navigation.o_2 navigationBar = (com.google.android.material.navigation.o_2) this.target;
        com.google.android.material.navigation.o_2.access$000(navigationBar);
        // Returns true only when a listener exists and it rejects the item; with no listener the
        // result is false.
        return navigationBar.selectedListener != null && !navigationBar.selectedListener.a(menuItem);
    }

    @Override
    public final void onMenuModeChange(MenuModel menuModel) {
    }

    @Override
    public final void run() {
        MostVisitedMenuListener mostVisitedMenuListener = (MostVisitedMenuListener) this.target;
        HistoryAdapter historyAdapter = mostVisitedMenuListener.homeView.mostVisitedAdapter;
        historyAdapter.getClass();
        ArrayList arrayList = new ArrayList();
        // A copy is edited rather than the live list, so the old list stays intact for the diff.
        arrayList.addAll((AbstractList) historyAdapter.items);
        arrayList.remove(mostVisitedMenuListener.item);
        List list = (AbstractList) historyAdapter.items;
        historyAdapter.items = arrayList;
        // The diff runs after the adapter already holds the copy without the removed item,
        // matching the order used in accept.
        DiffUtil.calculateDiff(new HistoryDiffCallback(historyAdapter, list, 4)).dispatchUpdatesTo(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        // The empty state is shown only after the last item has been removed.
        if (arrayList.isEmpty()) {
            ((HomeView) historyAdapter.host).showEmptyState();
        }
    }

    public TaggedDispatcher(TextView textView) {
        this.kind = 20;
        this.target = new TextViewHelper(textView);
    }

    @Override // org.jsoup.select.NodeVisitor
    public final void head(Node node, int i) {
        boolean z = node instanceof TextNode;
        Object obj = this.target;
        if (z) {
            Element.r((StringBuilder) obj, (TextNode) node);
        } else if (node instanceof Element) {
            Element element = (Element) node;
            StringBuilder sb = (StringBuilder) obj;
            // A space is added before a block or br element only when text already exists and does
            // not already end in whitespace, so blocks never run together and no double spaces or
            // leading space appear.
            if (sb.length() > 0 && (element.isBlock() || element.nameIs("br")) && !TextNode.u(sb)) {
                sb.append(' ');
            }
        }
    }

    public ByteArrayOutputStream downloadBytes(String str) {
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream;
        try {
            httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
            // Connect waits up to 2 seconds and each read up to 15 seconds; a timeout ends in the
            // catch and returns null.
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
                // Reads one byte at a time until end of stream; the whole body is held in memory.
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
            // Stream and connection are released on every path, including failure.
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
        if (node instanceof Element) {
            Element element = (Element) node;
            Node nextNode = node.nextSibling();
            boolean isInline = element.d.isInline();
            Object obj = this.target;
            // After a block element, a space is added only if inline content follows it, keeping
            // the block's text apart from the next words.
            if (!isInline && ((nextNode instanceof TextNode) || ((nextNode instanceof Element) && ((Element) nextNode).d.isInline()))) {
                StringBuilder sb = (StringBuilder) obj;
                if (!TextNode.u(sb)) {
                    sb.append(' ');
                }
            }
        }
    }

    public String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder(128);
                sb.append(TaggedDispatcher.class.getSimpleName());
                sb.append((char) '{');
                MediaPlayer.TrackInfo trackInfo = (MediaPlayer.TrackInfo) this.target;
                // A null target prints as "null" inside the braces.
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
        switch (this.kind) {
            case 15:
                DependencyHolder dependencyHolder = new DependencyHolder();
                AppComponent appComponent = BrowserApp.appComponent;
                dependencyHolder.appService = (AppService) e0_2.k().m.get();
                // This second assignment replaces the value set just above, so the service from
                // the wrapped provider is the one kept.
                dependencyHolder.appService = (AppService) ((InstanceProvider) this.target).get();
                return dependencyHolder;
            default:
                SharedPreferences sharedPreferences = ((BrowserApp) ((AppModule) this.target).application).getSharedPreferences("developer_settings", 0);
                return sharedPreferences;
        }
    }

    @Override
    public final Object getProviderInstance(String str) throws GeneralSecurityException {
        String[] strArr = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ArrayList arrayList = new ArrayList();
        // Providers are tried in this fixed order; names not registered on the device are skipped,
        // so the list can be empty.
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
                // Returns on the first provider whose lookup succeeds; later ones are never tried.
                return ((EngineWrapper) this.target).getInstance(str, provider2);
            } catch (Exception e) {
                // Only the first failure is kept as the cause, so the error thrown names why the
                // most preferred provider failed.
                if (exc == null) {
                    exc = e;
                }
            }
        }
        // Reached when no provider is registered (cause is null) or every one failed.
        throw new GeneralSecurityException("No good Provider found.", exc);
    }
}
