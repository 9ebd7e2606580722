package app.res2;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.ViewGroup;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzcd;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Stack;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.StreamAssetPathFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.AssetUriLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import com.bumptech.glide.load.model.UriLoader;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import model.SlotConfig;

import app.util2.Callback;
import app.util2.ErrorDialogListener;
import app.res2.StyleResources;
import app.util2.RemoteConfig;

import filemodel.Clock;

import android.widget.MediaController;
import player.listener.OnErrorListener;
import polaris.downloader.R;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.player.videoplayer.widget.media.PolarisVideoView;


/**
 * One class that serves many callback roles; kind picks the role, and target must hold the type
 * that role casts it to.
 */
public class ContentInfoWrapper implements OnErrorListener, RemoteCall, ModelLoaderFactory, AssetUriLoader.AssetFetcherFactory,
        UriLoader.LocalUriFetcherFactory, Callback, Function {

    public final int kind;
    public final Object target;

    public ContentInfoWrapper(int k) {
        kind = k;
        switch (k){
            // kind 8 picks x0.i on API 26 and later and x0.h_2 below it; kind 10 uses a Stack, and
            // every other int kind an ArrayDeque.
            case 8: target = new AccessibilityNodeProviderCompat();
                break;
            case 10: target = new Stack();
                break;
            default: target = new ArrayDeque();
                break;
        }

    }

    public ContentInfoWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

	public ContentInfoWrapper(ContentInfo info) {
		kind = 5;
		// Fails fast on a null ContentInfo, before it is stored.
		info.getClass();
		this.target = info;
	}

	/**
	 * Reads a remote config string of the form "name:value[:interval]" per entry; entries with
	 * fewer than two fields are skipped, and an empty config gives an empty list.
	 */
	public static ArrayList parseSlots(String slot) {
		Intrinsics.checkNotNullParameter(slot, "slot");
		String config = RemoteConfig.getString(slot);
		if (TextUtils.isEmpty(config)) {
			return new ArrayList();
		} else {
			ArrayList slots = new ArrayList();
			// Entries are separated by ';' and their fields by ':'.
			String[] entries = config.split(";");
			int count = entries.length;

			for(int index = 0; index < count; ++index) {
				String entry = entries[index];
				String[] parts = entry.split(":");
				if (parts != null && parts.length >= 2) {
					int interval;
					// The interval is read only when there are exactly three fields, so a fourth
					// field leaves it at the default.
					if (parts.length == 3) {
						try {
							interval = Integer.valueOf(parts[2]);
						} catch (Exception e) {
							interval = 0;
						}
					} else {
						interval = 0;
					}
					// A missing, unparsable or non-positive interval falls back to 3600.
					if (interval <= 0) {
						interval = 3600;
					}

					int option;
					// The option field is read but not stored; both branches below build the same
					// SlotConfig.
					if (parts.length == 4) {
						try {
							option = Integer.valueOf(parts[3]);
						} catch (Exception e) {
							option = -1;
						}
					} else {
						option = -1;
					}
					if (option == -1) {
						SlotConfig slotConfig = new SlotConfig();
						slotConfig.adUnitId = parts[1];
						slotConfig.adType = parts[0];
						slotConfig.loadTtl = interval;
						slots.add(slotConfig);
					} else {
						SlotConfig slotConfig = new SlotConfig();
						slotConfig.adUnitId = parts[1];
						slotConfig.adType = parts[0];
						slotConfig.loadTtl = interval;
						slots.add(slotConfig);
					}
				}
			}

			return slots;
		}
	}


    public AccessibilityNodeInfoCompat getPendingItem(int i) {
        return null;
    }

    public AccessibilityNodeInfoCompat getStartItem(int i) {
        return null;
    }

    public boolean performAction(int i, int j, Bundle arguments) {
        return false;
    }

    public String toString() {
    switch (kind){
        // Only kind 5 wraps a ContentInfo; other kinds use the default toString.
        case 5: return "ContentInfoCompat{" + ((ContentInfo) target).toString() + "}";
        default: return super.toString();
    }
    }

    public ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    public int h() {
        return ((ContentInfo) target).getFlags();
    }

    public ContentInfo i() {
        return (ContentInfo) target;
    }

    public int j() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        // The location library's own settings-check call; its constructor is synthetic, so javac
        // can't name it and it is reached reflectively.
        RemoteCall call;
        try {
            call = (RemoteCall) zzcd.class.getConstructor(LocationSettingsRequest.class).newInstance((LocationSettingsRequest) target);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        call.accept(client, completionSource);
    }

    @Override
    public Object apply(Object item) {
        final File file = (File) item;
        return Clock.processFile((Clock) target, file);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory loaderContext) {
        // kind 11 needs an AssetManager target and kind 12 a Resources target; all other kinds
        // load local URIs.
        switch (kind){
            case 11: return new AssetUriLoader((AssetManager) target, this);
            case 12: {
                ModelLoader uriLoader = loaderContext.build(Uri.class, AssetFileDescriptor.class);
                return new ResourceLoader((Resources) target, uriLoader);
            }
            default: return new UriLoader(this);
        }
    }

    @Override
    public void teardown() {
    }

    @Override
    public DataFetcher buildFetcher(AssetManager assetManager, String s) {
        return new StreamAssetPathFetcher(assetManager, s);
    }

    @Override
    public DataFetcher build(Uri uri) {
        return new StreamLocalUriFetcher((ContentResolver) target, uri);
    }

    @Override
    public void execute() {
        final BrowserActivity browserActivity = (BrowserActivity) target;
        final ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        browserActivity.handleCallback();
    }

    @Override
    public boolean onError(int what, int extra) {
        PolarisVideoView polarisVideoView = (PolarisVideoView) target;
        // Both states are set to -1 so the view stops trying to reach the playing state after an
        // error.
        polarisVideoView.currentState = -1;
        polarisVideoView.targetState = -1;
        MediaController controller = polarisVideoView.mediaController;
        if (controller != null) {
            controller.hide();
        }
        OnErrorListener listener = polarisVideoView.onErrorListener;
        // A registered listener that returns true has handled the error, so no dialog is shown.
        if (listener != null && listener.onError(what, extra)) {
            return true;
        }
        // A dialog is shown only while the view is attached to a window, since a detached view has
        // no window token.
        if (polarisVideoView.getWindowToken() != null) {
            Resources resources = polarisVideoView.appContext.getResources();
            // what 200 gets the invalid-progressive-playback message; every other code gets the
            // generic message.
            int messageRes = what == 200 ? R.string.VideoView_error_text_invalid_progressive_playback : R.string.VideoView_error_text_unknown;
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(polarisVideoView.getContext(), StyleResources.AppCompatDialogStyle);
                builder.setMessage(messageRes);
                AlertDialog.Builder positiveBuilder = builder.setPositiveButton(R.string.VideoView_error_button, new ErrorDialogListener(this));
                // Makes the dialog non-cancelable, so it can only be closed with its button.
                positiveBuilder.setCancelable(false);
                positiveBuilder.show();
                return true;
            } catch (Exception ignored) {
                // A failure to show the dialog is still reported as handled, so the error is not
                // passed on.
                return true;
            }
        }
        return true;
    }
}
