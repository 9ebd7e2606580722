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
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Stack;

import adconfig.SlotConfig;

import app.util2.Callback;
import app.util2.ErrorDialogListener;
import app.util2.RemoteConfig;

import clock.Clock;

import m2.b0_2;

import player.controller.VideoController;
import player.listener.OnErrorListener;
import player.res.PlayerStrings;
import player.res.PlayerStyles;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.player.videoplayer.widget.media.PolarisVideoView;

import y3.a0_2;
import y3.z_2;

/**
 * One class that serves many callback roles; kind picks the role, and target must hold the type
 * that role casts it to.
 */
public class ContentInfoWrapper implements OnErrorListener, RemoteCall, p4.a_2, w0.h_2, y3.q_2, y3.a_2, z_2, Callback, yb.c_2 {

    public final int kind;
    public final Object target;

    public ContentInfoWrapper(int k) {
        kind = k;
        switch (k){
            // kind 8 picks x0.i on API 26 and later and x0.h_2 below it; kind 10 uses a Stack, and
            // every other int kind an ArrayDeque.
            case 8: if (Build.VERSION.SDK_INT >= 26) {
                target = new x0.i(this);
            } else {
                target = new x0.h_2(this);
            };
                break;
            case 10: target = new Stack();
                break;
            default: target = new ArrayDeque();
                break;
        }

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
		id.k_2.f(slot, "slot");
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
						slotConfig.value = parts[1];
						slotConfig.name = parts[0];
						slotConfig.interval = interval;
						slots.add(slotConfig);
					} else {
						SlotConfig slotConfig = new SlotConfig();
						slotConfig.value = parts[1];
						slotConfig.name = parts[0];
						slotConfig.interval = interval;
						slots.add(slotConfig);
					}
				}
			}

			return slots;
		}
	}


    public x0.g_2 getPendingItem(int i) {
        return null;
    }

    public x0.g_2 getStartItem(int i) {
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

    @Override
    public ClipData a() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public int h() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public ContentInfo i() {
        return (ContentInfo) target;
    }

    @Override
    public int j() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public void accept(Object client, Object completionSource) throws RemoteException {
        final s6.o_2 resultListener = new s6.o_2((TaskCompletionSource) completionSource);
        ((zzaz) client).zzL((LocationSettingsRequest) target, resultListener, null);
    }

    @Override
    public Object apply(Object item) {
        final File file = (File) item;
        return Clock.processFile((Clock) target, file);
    }

    @Override
    public y3.p_2 b(y3.v_2 loaderContext) {
        // kind 11 needs an AssetManager target and kind 12 a Resources target; all other kinds
        // delegate to a0_2.
        switch (kind){
            case 11: return new y3.b_2(0, (AssetManager) target, this);
            case 12: {
                y3.p_2 uriLoader = loaderContext.b(Uri.class, AssetFileDescriptor.class);
                return new y3.b_2((Resources) target, uriLoader);
            }
            default: return new a0_2(this);
        }
    }

    @Override
    public s3.e_2 e(AssetManager assetManager, String s) {
        return new s3.j_2(assetManager, s, 1);
    }

    @Override
    public Object f() {
        final nf.c_2 factory = (nf.c_2) target;
        return new u3.h_2((f.a_2) factory.c, (b0_2) factory.d);
    }

    @Override
    public s3.e_2 d(Uri uri) {
        return new s3.a_2((ContentResolver) target, uri, 0);
    }

    @Override
    public void execute() {
        final BrowserActivity browserActivity = (BrowserActivity) target;
        final ViewGroup.LayoutParams layoutParams = BrowserActivity.defaultLayoutParams;
        browserActivity.handleCallback();
    }

    @Override
    public boolean onError(int what, int extra) {
        PolarisVideoView polarisVideoView = (PolarisVideoView) target;
        // Both states are set to -1 so the view stops trying to reach the playing state after an
        // error.
        polarisVideoView.currentState = -1;
        polarisVideoView.targetState = -1;
        VideoController controller = polarisVideoView.mediaController;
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
            int messageRes = what == 200 ? PlayerStrings.VideoView_error_text_invalid_progressive_playback : PlayerStrings.VideoView_error_text_unknown;
            try {
                androidx.appcompat.app.i builder = new androidx.appcompat.app.i(polarisVideoView.getContext(), PlayerStyles.AppCompatDialogStyle);
                builder.a.f = builder.a.a.getText(messageRes);
                androidx.appcompat.app.i positiveBuilder = builder.setPositiveButton(PlayerStrings.VideoView_error_button, new ErrorDialogListener(this));
                // Makes the dialog non-cancelable, so it can only be closed with its button.
                positiveBuilder.a.k = false;
                positiveBuilder.c();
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
