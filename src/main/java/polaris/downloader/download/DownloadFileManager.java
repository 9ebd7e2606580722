/*
 * Static helpers for a browser's downloads. They locate and create the download folders, check
 * whether a path lies inside them, copy finished files into the shared MediaStore Downloads
 * collection, and find, rename or delete those entries later. They also show download error
 * dialogs in the current activity. Alongside sit general utilities: a color luminance test and
 * color blending, HTTP status-line and Cache-Control parsing, ad banner size arithmetic, a
 * curve-fit factory, a component dependency-cycle check and nullable Parcel helpers. The
 * MediaStore methods form one chain: saveToMediaStore first asks findPendingMediaUri for a
 * reusable row, and rename and delete resolve their target through getMediaUri, which falls back
 * to findDownloadUri. Every MediaStore method returns null or false below Android 10.
 */
package polaris.downloader.download;

import ads_mobile_sdk.xu0;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.appcompat.widget.WithHint;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;

import app.browser.listeners.BrowserLauncher;
import app.dialogs.DialogHelper;
import listeners.IndexClickListener;
import app.res2.StringResources2;

import adconfig.MediaAspectRatio;
import androidx.constraintlayout.core.motion.utils.CurveFit;
import androidx.constraintlayout.core.motion.utils.LinearCurveFit;
import androidx.constraintlayout.core.motion.utils.MonotonicCurveFit;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.Serializer;
import com.google.android.material.resources.MaterialAttributes;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import com.google.firebase.components.Qualified;
import kotlin.math.MathKt;
import kotlin.properties.ReadOnlyProperty;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.http.StatusLine;

/**
 * Callers use the static helpers without an instance; only a subclass supplies the abstract
 * evaluation methods and writeBytes.
 */
public abstract class DownloadFileManager {

    // ColorUtils keeps its per-thread array private; this is the same per-thread reuse.
    private static final ThreadLocal TEMP_ARRAY = new ThreadLocal();

    /**
     * Tests whether a color's relative luminance (the Y of CIE XYZ, scaled 0..1) is above one
     * half. Alpha is ignored apart from the exact TRANSPARENT value.
     */
    public static boolean isLightColor(int color) {
		// Only the all-zero int TRANSPARENT is rejected here; a color with zero alpha but nonzero
		// RGB is still judged by its RGB.
		if (color == Color.TRANSPARENT) {
			return false;
		}
		// One scratch array per thread, created on first use, so concurrent callers never share it
		// and repeated calls allocate nothing.
		ThreadLocal tempArray = TEMP_ARRAY;
		double[] result = (double[]) tempArray.get();
		if (result == null) {
			result = new double[3];
			tempArray.set(result);
		}
		// Each channel is 0..255 and is first scaled to 0..1, then linearized: small values are
		// divided by 12.92, the rest use the 2.4 power curve.
		final int r = Color.red(color);
		final int g = Color.green(color);
		final int b = Color.blue(color);
		if (result.length != 3) {
			throw new IllegalArgumentException("outXyz must have a length of 3.");
		}
		// sRGB -> linear RGB -> XYZ; the Y component is the relative luminance
		double sr = r / 255.0;
		sr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
		double sg = g / 255.0;
		sg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
		double sb = b / 255.0;
		sb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
		result[0] = (0.1805 * sb + (0.3576 * sg + 0.4124 * sr)) * 100.0;
		// Y weights green most. For mid-gray 128: 128/255 ≈ 0.502 linearizes to about 0.216, so Y
		// ≈ 21.6 and the color counts as dark; white gives Y = 100.
		result[1] = (0.0722 * sb + (0.7152 * sg + 0.2126 * sr)) * 100.0;
		result[2] = (sb * 0.9505 + (sg * 0.1192 + sr * 0.0193)) * 100.0;
		// Y is divided back from percent, so the threshold is 50% luminance, not a brightness of
		// 128.
		return result[1] / 100.0 > 0.5;
	}

    /** The download folder chosen in the settings (created when missing). */
    public static java.io.File getDownloadDir(android.content.Context context) {
        // The context argument is not used; the folder comes from the saved download-path
        // preference.
        java.io.File folder = new java.io.File(BrowserApp.instance.preferences.getDownloadPath());
        // Creates missing parent folders too; the boolean result is ignored, so the returned
        // folder may still not exist if creation failed.
        folder.mkdirs();
        return folder;
    }

    /** Whether path lies inside the download folder. */
    public static boolean isInDownloadDir(android.content.Context context, String path) {
        // The trailing separator stops a sibling such as "Download2" from matching "Download", and
        // it also means the folder's own path does not count as inside it. Calling this creates
        // the folder as a side effect.
        return path != null && path.startsWith(getDownloadDir(context).getAbsolutePath() + java.io.File.separator);
    }

    public static boolean isScopedStorage() {
        // Android 10 (Q) and later; every MediaStore helper below returns null or false when this
        // is false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isFromSource(MotionEvent event, int source)
    {
        // Every bit of source must be set in the event's source mask, not just any one of them.
        return (event.getSource() & source) == source;
    }

    public static boolean isFileNameAvailable(String fileName)
	{
		// A name is usable only if it is non-empty, not all whitespace, does not start with an
		// underscore, and no file of that name exists yet in the settings directory path (not the
		// download folder).
		return ((!TextUtils.isEmpty(fileName)) && (TextUtils.getTrimmedLength(fileName) != 0) && (
		!Pattern.compile("^_.*").matcher(fileName).matches())) && (
		!new File(BrowserApp.instance.settings.getDirectoryPath() + "/" + fileName)
						.exists());
    }

    /**
     * Unlike isInDownloadDir, this checks against the app-specific folder from getDownloadFolder
     * and compares canonical paths, so "..", "." and symbolic links are resolved before the prefix
     * test.
     */
    public static boolean isInDownloadFolder(BrowserApp context, String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                String dirPath = getDownloadFolder(context).getCanonicalPath() + File.separator;
                // For example "<folder>/../secret" canonicalizes outside the folder and fails the
                // startsWith test.
                String realPath = new File(path).getCanonicalPath();
                return realPath.startsWith(dirPath);
            } catch (IOException ignore) {
            }
        }
        // Empty or null paths, and paths whose canonical form cannot be computed, are treated as
        // outside.
        return false;
    }

    public abstract double evaluate(double t);

    public abstract void evaluateInto(double t, double[] out);

    public abstract void evaluateIntoFloats(double t, float[] out);

    public abstract double derivative(double t);

    public abstract void derivativeInto(double t, double[] out);

    public abstract double[] getKnots();

    /**
     * Scales bg's own alpha by ratio and draws that bg over src. With bg alpha 255 and ratio 0.4,
     * alpha becomes round(102.0) = 102, so src shows through about 60%.
     */
    public static int blendColorWithAlpha(int src, float ratio, int bg) {
		int alpha = Math.round(Color.alpha(bg) * ratio);
		int tA = ColorUtils.setAlphaComponent(bg, alpha);
		// compositeColors takes the foreground first, so the faded bg is the layer on top and src
		// is the backdrop.
		return ColorUtils.compositeColors(tA, src);
	}

    /**
     * Fills an empty editor hint from the nearest ancestor that can supply one. A hint the view
     * already set is kept, and nothing happens when no input connection was created.
     */
    public static void setHintFromParent(EditorInfo outAttrs, InputConnection ic, TextView v) {
		if ((ic != null) && (outAttrs.hintText == null)) {
			// The walk stops at the first parent that is not a View, i.e. the top of the view
			// hierarchy.
			for (ViewParent p = v.getParent(); (p instanceof View); p = p.getParent()) {
				if ((p instanceof WithHint)) {
					outAttrs.hintText = ((WithHint) p).getHint();
					return;
				}
			}
		}
	}

    public static CacheControl parseCacheControl(Headers headers) {
        int size = headers.size();
        boolean noCache = false;
        boolean noStore = false;
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;

        boolean canUseHeaderValue = true;
        String headerValue = null;

        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);

            if (StringsKt.equals(name, "Cache-Control", true)) {
                if (headerValue != null) {
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else if (StringsKt.equals(name, "Pragma", true)) {
                // With a Pragma header the raw Cache-Control value is not reused.
                canUseHeaderValue = false;
            } else {
                // Ignore headers that do not relate to the cache strategy.
                continue;
            }

            int pos = 0;
            while (pos < value.length()) {
                int tokenStart = pos;
                int length = value.length();
                while (pos < length) {
                    if (StringsKt.contains("=,;", value.charAt(pos), false)) {
                        break;
                    }
                    pos++;
                }

                String rawDirective = value.substring(tokenStart, pos);
                String directive = StringsKt.trim((CharSequence) rawDirective).toString();

                String parameter;
                if ((pos == value.length()) || (value.charAt(pos) == ',') || (value.charAt(pos) == ';')) {
                    pos++; // Consume ',' or ';' (if necessary).
                    parameter = null;
                } else {
                    pos++; // Consume '='.
                    byte[] unusedBytes = Util.EMPTY_BYTE_ARRAY;
                    int length1 = value.length();
                    // Skip spaces and tabs before the parameter.
                    while (pos < length1) {
                        char ch = value.charAt(pos);
                        if ((ch != ' ') && (ch != '\t'))
                            break;
                        pos++;
                    }

                    // Parse a quoted parameter.
                    if ((pos < value.length()) && (value.charAt(pos) == '"')) {
                        pos++; // Consume '"' open quote.
                        int closeQuote = StringsKt.indexOf(value, '"', pos, false);
                        if (closeQuote < 0) closeQuote = value.length();
                        parameter = value.substring(pos, closeQuote);
                        pos = closeQuote + 1; // Consume '"' close quote (if necessary).

                        // Parse an unquoted parameter.
                    } else {
                        int parameterStart = pos;
                        int length2 = value.length();
                        while (pos < length2) {
                            if (StringsKt.contains(",;", value.charAt(pos), false)) {
                                break;
                            }
                            pos++;
                        }

                        String rawParameter = value.substring(parameterStart, pos);
                        parameter = StringsKt.trim((CharSequence) rawParameter).toString();
                    }
                }

                if ("no-cache".equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if ("no-store".equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if ("max-age".equalsIgnoreCase(directive)) {
                    maxAgeSeconds = Util.toNonNegativeInt(parameter, -1);
                } else if ("s-maxage".equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = Util.toNonNegativeInt(parameter, -1);
                } else if ("private".equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if ("public".equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if ("must-revalidate".equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if ("max-stale".equalsIgnoreCase(directive)) {
                    maxStaleSeconds = Util.toNonNegativeInt(parameter, Integer.MAX_VALUE);
                } else if ("min-fresh".equalsIgnoreCase(directive)) {
                    minFreshSeconds = Util.toNonNegativeInt(parameter, -1);
                } else if ("only-if-cached".equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if ("no-transform".equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if ("immutable".equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }

        // CacheControl's constructor is private in the served OkHttp; its own parse of the same
        // headers gives these same fields.
        return CacheControl.parse(headers);
    }

    /**
     * Parses an HTTP/1.x or ICY status line into protocol, code and message. For "HTTP/1.1 404 Not
     * Found" the code starts at index 9, the minor digit '1' selects HTTP_1_1, and the message is
     * "Not Found".
     */
    public static StatusLine parseStatusLine(String statusLine) {
		try {
			int codeStart;
			Protocol protocol = Protocol.HTTP_1_0;
			// The prefix test is case-sensitive, so "http/1.1 200" is rejected.
			if (StringsKt.startsWith(statusLine, "HTTP/1.", false)) {
				codeStart = 9;
				// Index 8 must be the space after "HTTP/1.x"; the length check runs first so
				// charAt(8) cannot go past the end.
				if ((statusLine.length() < 9) || (statusLine.charAt(8) != ' ')) {
					throw new ProtocolException("Unexpected status line: " + statusLine);
				}
				// Only minor versions 0 and 1 are accepted; "HTTP/1.2 ..." throws.
				int httpMinorVersion = statusLine.charAt(7) - '0';
				if (httpMinorVersion != 0) {
					if (httpMinorVersion != 1) {
						throw new ProtocolException("Unexpected status line: " + statusLine);
					}
					protocol = Protocol.HTTP_1_1;
				}
			} else if (StringsKt.startsWith(statusLine, "ICY ", false)) {
				// ICY responses have no version field and keep the HTTP_1_0 default.
				codeStart = 4;
			} else {
				throw new ProtocolException("Unexpected status line: " + statusLine);
			}
			// The status code is exactly three digits; "HTTP/1.1 20" is too short and throws.
			int codeEnd = codeStart + 3;
			if (statusLine.length() < codeEnd) {
				throw new ProtocolException("Unexpected status line: " + statusLine);
			}
			int code;
			try {
				code = Integer.parseInt(statusLine.substring(codeStart, codeEnd));
			} catch (NumberFormatException localNumberFormatException) {
				throw new ProtocolException("Unexpected status line: " + statusLine);
			}
			String str;
			// A character after the code must be a space; "HTTP/1.1 2000" throws, while a bare
			// "HTTP/1.1 200" gives an empty message.
			if (statusLine.length() > codeEnd) {
				if (statusLine.charAt(codeEnd) != ' ') {
					throw new ProtocolException("Unexpected status line: " + statusLine);
				}
				// codeStart + 4 skips the three digits and the separating space.
				str = statusLine.substring(codeStart + 4);
			} else {
				str = "";
			}
			return new StatusLine(protocol, code, str);
		} catch (ProtocolException e) {
			// The checked ProtocolException leaves the method undeclared, so callers can receive
			// it without a throws clause.
			throw sneakyThrow(e);
		}
	}

    /**
     * Builds a DataStore property delegate with no corruption handler and no migrations. The
     * produced migration list is always empty.
     */
    public static ReadOnlyProperty createScope(String name, Serializer serializer) {
		kotlin.jvm.functions.Function1 produceMigrations = context -> java.util.Collections.emptyList();
		// The SupervisorJob keeps one failed child coroutine from cancelling the whole scope; file
		// work runs on the IO dispatcher.
		CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
		return DataStoreDelegateKt.dataStore(name, serializer, null, produceMigrations, scope);
    }

	/**
	 * Copies a local file into the shared Downloads collection and returns its content URI, or
	 * null on any failure. The method is synchronized on the class, so two saves cannot both miss
	 * an existing entry and insert duplicates.
	 */
	public static synchronized Uri saveToMediaStore(final BrowserApp context, final String path, final String mimeType) {

		// Below Android 10 there is no RELATIVE_PATH or IS_PENDING, so nothing is saved.
		if (!isScopedStorage()) {
			return null;
		}
		final File source = new File(path);
		// Directories and missing paths are rejected before any row is created.
		if (!source.isFile()) return null;

		final ContentResolver resolver = context.getContentResolver();
		// Reuses an earlier finished copy with the same name, size and owner; stale pending rows
		// for that file are removed during the lookup.
		final Uri existing = findPendingMediaUri(context, source);
		if (existing != null) return existing;
		final ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
		final String effectiveMime;
		// With no MIME type given it is derived from the name's extension, e.g. "report.pdf" looks
		// up "pdf"; when the map knows none, "application/octet-stream" is used.
		if (TextUtils.isEmpty(mimeType)) {
			final String extension = MimeTypeMap.getFileExtensionFromUrl(source.getName());
			final String resolvedMime = MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension(extension);
			effectiveMime = TextUtils.isEmpty(resolvedMime) ? "application/octet-stream"
					: resolvedMime;
		} else {
			effectiveMime = mimeType;
		}
		values.put(MediaStore.MediaColumns.MIME_TYPE, effectiveMime);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH,
				Environment.DIRECTORY_DOWNLOADS + File.separator);
		values.put(MediaStore.MediaColumns.SIZE, source.length());
		// The row stays hidden from other apps while IS_PENDING is 1, so a half-copied file is
		// never visible.
		values.put(MediaStore.MediaColumns.IS_PENDING, 1);
		final Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
		Uri uri = null;
		try {
			// insert may return null instead of throwing, which is treated as failure with no row
			// to clean up.
			uri = resolver.insert(collection, values);
			if (uri == null) {
				return null;
			}
			// Both streams close before IS_PENDING is cleared, so the data is flushed when the
			// item becomes visible.
			try (final InputStream input = new FileInputStream(source);
			     final OutputStream output = resolver.openOutputStream(uri, "w")) {
				if (output == null) {
					throw new IOException("Unable to open MediaStore output stream");
				}
				// Copies in 64 KiB chunks until read returns -1.
				final byte[] buffer = new byte[64 * 1024];
				int read;
				while ((read = input.read(buffer)) != -1) {
					output.write(buffer, 0, read);
				}
			}
			final ContentValues update = new ContentValues();
			// Clearing IS_PENDING publishes the item; if no row is updated, the copy counts as
			// failed.
			update.put(MediaStore.MediaColumns.IS_PENDING, 0);
			if (resolver.update(uri, update, null, null) <= 0) {
				throw new IOException("Unable to finish MediaStore item");
			}
			return uri;
		} catch (IOException | RuntimeException ignore) {
			// Any failure after insert deletes the partial row so no hidden or truncated entry is
			// left behind; a failing delete is ignored and null is still returned.
			if (uri != null) {
				try {
					resolver.delete(uri, null, null);
				} catch (RuntimeException ignored) {
				}
			}
			return null;
		}
	}
    /**
     * Changes only the display name of the matching MediaStore row. The file is renamed in place
     * and the directory part of newPath is ignored. True only when a row was updated.
     */
    public static boolean renameInMediaStore(BrowserApp context, String oldPath, String fallbackPath, String newPath) {
		if (isScopedStorage()) {
		} else {
			return false;
		}
		// oldPath is tried first as a stored content URI, then fallbackPath is searched by file
		// path.
		Uri uri = getMediaUri(context, oldPath, fallbackPath);
		if (uri == null) {
			return false;
		}
		ContentValues values = new ContentValues();
		// For newPath "/x/y/new.mp4" the new display name is "new.mp4".
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(newPath).getName());
		try {
			int updated = context.getContentResolver().update(uri, values, null, null);
			if (updated > 0) {
				return true;
			}
		} catch (RuntimeException ignore) {
			return false;
		}
		return false;
    }

    /**
     * Opens and immediately closes a read descriptor to prove the URI still resolves and is
     * readable by this app; a missing row, revoked permission or provider error all yield false.
     */
    public static boolean isUriAccessible(Context context, Uri uri) {
		try (AssetFileDescriptor descriptor = context.getContentResolver()
				.openAssetFileDescriptor(uri, "r")) {
			return descriptor != null;
		} catch (IOException | RuntimeException e) {
			return false;
		}
    }

    /**
     * Resolves a MediaStore URI for a download: path is taken as a URI string, and if that cannot
     * be opened, fallbackPath is looked up as a file path.
     */
    public static Uri getMediaUri(Context context, String path, String fallbackPath) {
		if (!TextUtils.isEmpty(path)) {
			try {
				// A plain file path also parses here, but it cannot be opened as a content URI, so
				// the search falls through.
				Uri candidate = Uri.parse(path);
				if (isUriAccessible(context, candidate)) {
					return candidate;
				}
			} catch (RuntimeException ignore) {
			}
		}
		// The fallback only runs when path is empty, unparsable or not openable.
		return findDownloadUri(context, fallbackPath);
	}

    /**
     * Asks the user to change the save folder when it is unavailable. Nothing is shown when there
     * is no current activity.
     */
    public static void showSaveDirUnavailableDialog() {
        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        final BrowserActivity activity = BrowserLauncher.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // The three listeners handle the "change" button, the "cancel" button and dismissal of the
        // dialog.
        DialogHelper.showAlertDialog(activity, StringResources2.download_save_dir_unavailable, StringResources2.action_change,
                StringResources2.action_cancel, new IndexClickListener(6), new IndexClickListener(7),
                new DownloadCancelListener(4));
    }

    /**
     * Tells the user the download URL is invalid and offers to visit it; the positive listener
     * receives the MIME type, the download and the activity.
     */
    public static void handleFileError(DownloadInfo downloadInfo, String mimeType) {
        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        final BrowserActivity activity = BrowserLauncher.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Positive, negative and cancel listeners are passed in that order, as in every dialog
        // here.
        DialogHelper.showAlertDialog(activity, StringResources2.download_dialog_url_invalid, StringResources2.action_visit,
                StringResources2.action_cancel, new DownloadDialogClickListener2(mimeType, downloadInfo, activity),
                new IndexClickListener(8), new DownloadCancelListener(5));
    }

    /**
     * Shows the "can't continue, redownload?" dialog in the current activity; the download is
     * handed to the redownload listener.
     */
    public static void startDownload(DownloadInfo downloadInfo) {
        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        final BrowserActivity activity = BrowserLauncher.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Same texts as retryDownload; only the mode values given to the listeners differ.
        DialogHelper.showAlertDialog(activity, StringResources2.download_dialog_url_cant_continue, StringResources2.action_redownload,
                StringResources2.action_cancel, new DownloadDialogClickListener(downloadInfo, 1), new IndexClickListener(3),
                new DownloadCancelListener(1));
    }

    /**
     * Same dialog as startDownload, built with its own listener mode values.
     */
    public static void retryDownload(DownloadInfo downloadInfo) {
        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        final BrowserActivity activity = BrowserLauncher.getCurrentActivity();
        if (activity == null) {
            return;
        }
        DialogHelper.showAlertDialog(activity, StringResources2.download_dialog_url_cant_continue, StringResources2.action_redownload,
                StringResources2.action_cancel, new DownloadDialogClickListener(downloadInfo, 6), new IndexClickListener(11),
                new DownloadCancelListener(8));
    }

    /**
     * Shows the same "can't continue" dialog in the given activity rather than the current one,
     * and skips activities that are null or finishing so no dialog is attached to a closing
     * window.
     */
    public static void showCantContinueDialogInActivity(DownloadInfo downloadInfo, FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            // Display the alert dialog
            DialogHelper.showAlertDialog(activity, StringResources2.download_dialog_url_cant_continue, StringResources2.action_redownload,
                    StringResources2.action_cancel, new DownloadDialogClickListener(downloadInfo, 0), new IndexClickListener(2),
                    new DownloadCancelListener(0));
        }
    }

    /**
     * Removes a download's MediaStore row, located the same way as in renameInMediaStore. True
     * only when the provider reports a deleted row; errors give false.
     */
    public static boolean deleteFromMediaStore(BrowserApp context, String path, String fallbackPath) {
		if (isScopedStorage()) {
		} else {
			return false;
		}
		Uri uri = getMediaUri(context, path, fallbackPath);
		if (uri == null) {
			return false;
		}
		try {
			int rows = context.getContentResolver().delete(uri, null, null);
			if (rows > 0) {
				return true;
			}
		} catch (RuntimeException ignore) {
			return false;
		}
		return false;
    }

    // Builds the provider graph of the components and throws if it contains a cycle.
    public static void detectCycles(ArrayList components) {
        // Nodes map to providers keyed by interface and exclusivity; this graph is then reduced
        // with Kahn's topological sort. In this method node.b holds the nodes a node depends on
        // and node.c the nodes that depend on it.
        HashMap providers = new HashMap<>(components.size());
        int count = components.size();
        int processedCount = 0;
        int index = 0;
        while (index < count) {
            Component component = (Component) components.get(index);
            index++;
            t9.h_2 node = new t9.h_2(component);
            for (Qualified provided : (Set<Qualified>) component.getProvidedInterfaces()) {
                // An isValue() component claims its provided entry exclusively. A second
                // provider for the same exclusive key throws, while non-exclusive keys collect
                // every provider.
                boolean exclusive = component.isValue();
                // The second key field is true for non-exclusive entries, matching the isSet flag
                // used for lookups below.
                t9.i key = new t9.i(provided, !exclusive);
                if (!providers.containsKey(key)) {
                    providers.put(key, new HashSet<>());
                }
                Set nodes = (Set) providers.get(key);
                // The first provider of an exclusive key is accepted; only a second one throws.
                if (!nodes.isEmpty() && exclusive) {
                    throw new IllegalArgumentException("Multiple components provide " + provided + ".");
                }
                nodes.add(node);
            }
        }
        // Second pass: edges are added only after every provider is registered, so lookup order
        // does not matter.
        Iterator iterator = providers.values().iterator();
        while (iterator.hasNext()) {
            for (t9.h_2 node : (Set<t9.h_2>) iterator.next()) {
                for (Dependency dependency : (Set<Dependency>) node.a.getDependencies()) {
                    // Only direct dependencies add edges. An isSet() one looks the target up
                    // under the non-exclusive key, so it links to every provider in that set.
                    if (dependency.isDirectInjection()) {
                        boolean isSet = dependency.isSet();
                        Qualified target = dependency.getInterface();
                        Set targets = (Set) providers.get(new t9.i(target, isSet));
                        if (targets == null) {
                            continue;
                        }
                        for (t9.h_2 targetNode : (Set<t9.h_2>) targets) {
                            // Each edge is recorded on both ends: the dependency goes into this
                            // node's b and this node into the target's c.
                            node.b.add(targetNode);
                            targetNode.c.add(node);
                        }
                    }
                }
            }
        }
        // Nodes are gathered into one set because a node can appear under several provided
        // interfaces.
        HashSet allNodes = new HashSet<>();
        for (Set nodes : (Collection<Set>) providers.values()) {
            allNodes.addAll(nodes);
        }
        // Nodes that nothing depends on start the sort.
        HashSet pending = new HashSet<>();
        for (t9.h_2 node : (HashSet<t9.h_2>) allNodes) {
            if (node.c.isEmpty()) {
                pending.add(node);
            }
        }
        // Removing a node frees its dependencies; one whose last dependent is removed becomes
        // ready. For A→B, A is processed, B's c empties, B is processed, count 2.
        while (!pending.isEmpty()) {
            t9.h_2 node = (t9.h_2) pending.iterator().next();
            pending.remove(node);
            processedCount++;
            for (t9.h_2 next : (HashSet<t9.h_2>) node.b) {
                next.c.remove(node);
                if (next.c.isEmpty()) {
                    pending.add(next);
                }
            }
        }
        // If every component was processed there is no cycle and the method returns normally.
        if (processedCount == components.size()) {
            return;
        }
        // With A→B→A neither node ever starts, so the count stays 0, and both still have entries
        // in b and c and are reported.
        ArrayList cycle = new ArrayList<>();
        for (t9.h_2 node : (HashSet<t9.h_2>) allNodes) {
            if (!node.c.isEmpty() && !node.b.isEmpty()) {
                cycle.add(node.a);
            }
        }
        // The exception builds the same "Dependency cycle detected: [...]" message.
        throw new DependencyCycleException(cycle);
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null.
     */
    public static boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * Finds an openable MediaStore URI for a file path, first by its exact data path and then by
     * name and Downloads-relative folder. Returns null below Android 10, for an empty path or when
     * nothing matches.
     */
    public static Uri findDownloadUri(Context context, String absolutePath) {
		if (isScopedStorage()) {
		} else {
			return null;
		}
		if (TextUtils.isEmpty(absolutePath)) {
			return null;
		}
		// Every external volume is searched, not just the primary one, so files on removable
		// storage are found too.
		Set<String> volumes = MediaStore.getExternalVolumeNames(context);
		for (String volume : volumes) {
			Uri collection = MediaStore.Files.getContentUri(volume);
			String[] projection = {
					MediaStore.Files.FileColumns._ID
			};
			String[] selectionArgs = new String[]{absolutePath};
			// Only the first row with an exactly equal _data path is considered per volume; query
			// errors skip that volume.
			try (Cursor cursor = context.getContentResolver().query(collection, projection,
					"_data=?", selectionArgs, null)) {
				if (cursor != null && cursor.moveToFirst()) {
					long id = cursor.getLong(0);
					Uri mediaUri = ContentUris.withAppendedId(collection, id);
					// A row the app can no longer open is not returned, and the search moves on.
					if (!isUriAccessible(context, mediaUri)) {
						mediaUri = null;
					}
					if (mediaUri != null) {
						return mediaUri;
					}
				}
			} catch (RuntimeException ignore) {
			}
		}
		String relativePath = null;
		// Derives the relative path MediaStore stores for Downloads. For
		// "/storage/emulated/0/Download/sub/a.pdf", "/Download/" starts at 19, so from = 20 and
		// end = 33, giving "Download/sub/".
		int start = absolutePath.indexOf(File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator);
		if (start >= 0) {
			int from = start + 1;
			int end = absolutePath.lastIndexOf(File.separatorChar) + 1;
			// end is the index just past the last separator, so the relative path keeps its
			// trailing slash, as MediaStore stores it.
			if (end > from) {
				relativePath = absolutePath.substring(from, end);
			}
		}
		// Paths without a "/Download/" segment have no relative path and skip this second search.
		if (relativePath != null) {
			File source = new File(absolutePath);
			for (String volume : volumes) {
				Uri collection = MediaStore.Downloads.getContentUri(volume);
				String[] projection = {
						MediaStore.Downloads._ID, MediaStore.Downloads.SIZE
				};
				String[] selectionArgs = new String[]{source.getName(), relativePath};
				// Rows are matched on display name and relative path, newest first, so the most
				// recent copy wins.
				try (Cursor cursor = context.getContentResolver().query(collection, projection,
					MediaStore.Downloads.DISPLAY_NAME + "=? AND " +
							MediaStore.Downloads.RELATIVE_PATH + "=?",
							selectionArgs, MediaStore.Downloads.DATE_MODIFIED + " DESC")) {
					while (cursor != null && cursor.moveToNext()) {
						long sourceSize = source.length();
						long indexedSize = cursor.getLong(1);
						// A row is skipped when both sizes are known and differ, which avoids
						// another file that has the same name; an unknown size (0) on either side
						// still matches.
						if (sourceSize > 0 && indexedSize > 0 && sourceSize != indexedSize) {
							continue;
						}
						Uri mediaUri = ContentUris.withAppendedId(collection, cursor.getLong(0));
						if (isUriAccessible(context, mediaUri)) {
							return mediaUri;
						}
					}
				} catch (RuntimeException ignore) {
				}
			}
		}
		return null;
	}

    /**
     * Looks for this app's earlier copy of the file in Downloads, matched by name, top-level
     * folder, exact size and owner package, newest first.
     */
    public static Uri findPendingMediaUri(final BrowserApp context, final File source) {
		final Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
		final String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.IS_PENDING};
		// Requiring the byte size means a file with the same name but different content is not
		// reused.
		final String selection = "_display_name=? AND relative_path=? AND _size=? AND owner_package_name=?";
		final String[] selectionArgs = {
			source.getName(),
			Environment.DIRECTORY_DOWNLOADS + File.separator,
			String.valueOf(source.length()),
			context.getPackageName()
		};
		try (Cursor cursor = context.getContentResolver().query(collection, projection, selection, selectionArgs, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
			while (cursor != null && cursor.moveToNext()) {
				final Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(0));
				// Returns the first row that is finished (IS_PENDING 0) and openable.
				if (cursor.getInt(1) == 0 && isUriAccessible(context, uri)) {
					return uri;
				}
				try {
					// Every row checked before that one is deleted, such as pending rows from an
					// interrupted copy. Rows after the returned match are left alone.
					context.getContentResolver().delete(uri, null, null);
				} catch (RuntimeException ignored) {
				}
			}
		} catch (RuntimeException ignore) {
		}
		// Null means no reusable copy exists, or the query failed.
		return null;
    }

    // Mode 0: monotonic cubic spline, mode 2 (or a single knot): constant, otherwise linear.
    public static CurveFit createInterpolator(int mode, double[] x, double[][] y) {
		// A single knot has no segment to interpolate, so it always gets the constant fit whatever
		// mode was asked for.
		if (x.length == 1) mode = 2;
		switch (mode) {
			case 0: {
				int n = x.length - 1; // number of segments
				int m = y[0].length;  // dimension

				double[][] slopes = new double[n][m];  // Derivative at the center of each segment
				double[][] tangents = new double[n + 1][m]; // Derivative at each point

				for (int d = 0; d < m; d++) {
					for (int i = 0; i < n; i++) {
						double xGap = x[i + 1] - x[i];
						double s = (y[i + 1][d] - y[i][d]) / xGap;
						slopes[i][d] = s;
						if (i == 0) {
							tangents[i][d] = s;
						} else {
							tangents[i][d] = (slopes[i - 1][d] + s) * 0.5;
						}
					}
					tangents[n][d] = slopes[n - 1][d];
				}

				// Limit the tangents so the curve stays monotonic
				for (int i = 0; i < n; i++) {
					for (int d = 0; d < m; d++) {
						double s = slopes[i][d];
						if (s == 0) { // flat
							tangents[i][d] = 0.0;
							tangents[i + 1][d] = 0.0;
						} else {
							double a = tangents[i][d] / s;
							double b = tangents[i + 1][d] / s;

							double h = Math.hypot(a, b);
							if (h > 9.0) {
								double t = 3.0 / h;
								tangents[i][d] = a * t * slopes[i][d];
								tangents[i + 1][d] = t * b * slopes[i][d];
							}
						}
					}
				}

				// The spline's fields are private; its constructor computes these same tangents.
				return new MonotonicCurveFit(x, y);
			}
			case 2: {
				// The constant fit's class is package-private; get() builds it from the one knot.
				return CurveFit.get(CurveFit.CONSTANT, new double[]{x[0]}, new double[][]{y[0]});
			}
			default: {
				final int dim = y[0].length;
				if (dim > 2) {
					double lastx = 0;
					double lasty = 0;
					for (int i = 0; i < x.length; i++) {
						double h = y[i][0];
						if (i > 0) {
							Math.hypot(h - lastx, h - lasty);
						}
						lastx = h;
						lasty = h;
					}
				}
				return new LinearCurveFit(x, y);
			}
		}
    }

    public static int resolveThemeColor(final int attributeColor,
                                        final Context context, final int defaultColor) {
		// Resolves a theme color attribute: a color resource reference is loaded through
		// ContextCompat, and an inline color uses the raw data. defaultColor is used only when the
		// attribute is not defined in the theme.
		final TypedValue value = MaterialAttributes.resolve(context, attributeColor);
		final Integer color;
		if (value != null) {
			int resourceId = value.resourceId;
			color = resourceId != 0 ? ContextCompat.getColor(context, resourceId) : value.data;
		} else {
			color = null;
		}
		if (color != null) {
			return color;
		}
		// Reached only when the attribute could not be resolved.
		return defaultColor;
	}

	/**
	 * Same resolution as resolveThemeColor, but a missing attribute throws, with the view's class
	 * name in the message.
	 */
	public static int resolveViewColor(int attrColor, View v){

		Context context = v.getContext();
        final TypedValue value =
                MaterialAttributes.resolveTypedValueOrThrow(
                        v.getContext(), attrColor, v.getClass().getCanonicalName());

        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        } else {
            return value.data;
        }
    }

    /**
     * Picks an anchored adaptive banner height from the ad width in dp, clamped to 50..min(90, 15%
     * of screen height). For width 700 on an 800 dp portrait screen the cap is 90 and
     * round(700/728*90) = 87.
     */
    public static MediaAspectRatio createAdaptiveBannerSize(final int adWidth, final Context context, final int orientation) {
        // Cap the height at 15% of the screen height, at most 90 dp
        final int maxHeight = Math.min(90, MathKt.roundToInt(getScreenDpForOrientation(context, orientation) * 0.15));
        // Width bands: above 655 scales the 728x90 shape, 633..655 is fixed at 81, 527..632 scales
        // 468x60, 433..526 is fixed at 68, and anything smaller scales 320x50.
        int initialheight;
        if (adWidth > 655) {
            // interpolate
            initialheight = MathKt.roundToInt(adWidth / 728.0F * 90);
        } else if (adWidth > 632) {
            initialheight = 81;
        } else if (adWidth > 526) {
            // interpolate
            initialheight = MathKt.roundToInt(adWidth / 468.0F * 60);
        } else if (adWidth > 432) {
            initialheight = 68;
        } else {
            initialheight = MathKt.roundToInt(adWidth / 320.0F * 50);
        }
        // The 50 dp floor wins over the cap: on a 300 dp tall landscape screen the cap is 45, yet
        // the height is still 50.
        final int height = Math.max(Math.min(initialheight, maxHeight), 50);
        return new MediaAspectRatio(adWidth, height, 52, null);
    }

    /**
     * Small banner height: width scaled by 320x100 but never below 100, then capped by min(150,
     * 20% of screen height) and floored at 50. Width 480 gives 150 on an 800 dp screen.
     */
    public static MediaAspectRatio createSmallBannerSize(final int adWidth, final Context context, final int orientation) {
        // Cap the height at 20% of the screen height, at most 150 dp
        final int maxHeight = Math.min(150, MathKt.roundToInt(getScreenDpForOrientation(context, orientation) * 0.2));
        final int height = Math.max(Math.min(Math.max(100, MathKt.roundToInt(adWidth / 320.0F * 100)), maxHeight), 50);
        return new MediaAspectRatio(adWidth, height, 28, null);
    }

    /**
     * Counterpart of writeNullableParcelable: a nonzero marker int means a body follows, zero
     * means null. Both must be used in the same order on the same parcel.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Writes the presence marker before the body so the reader knows whether to call the creator.
     */
    public static void writeNullableParcelable(Parcel parcel, Parcelable parcelable, int flags) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, flags);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * Returns the screen height in dp for the requested orientation; 0 or the current orientation
     * keeps the height.
     */
    public static int getScreenDpForOrientation(final Context context, final int orientation) {

        final Resources resources = context.getApplicationContext().getResources();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // A requested orientation other than the current one swaps width and height
        if (orientation != resources.getConfiguration().orientation && orientation != 0) {
            // A different orientation means the current width becomes the height. A 1080x2400 px
            // portrait screen at density 3 gives 360 dp for landscape instead of 800.
            return MathKt.roundToInt(displayMetrics.widthPixels / displayMetrics.density);
        }
        return MathKt.roundToInt(displayMetrics.heightPixels / displayMetrics.density);
    }

    public static void checkNonNegative(final int value) {
		if (value < 0) throw new IllegalArgumentException();
    }

    /**
     * Builds an inline adaptive size with the given maximum height. Heights 1..49 are accepted
     * after the message is passed to xu0.c; only heights below 1 throw.
     */
    public static MediaAspectRatio createInlineAdaptiveSize(final int adWidth, final int maxHeight) {
        final int minRecommendedHeight = 50;
        if (maxHeight < minRecommendedHeight) {
            xu0.c("The maximum height set for the inline adaptive ad size was " + maxHeight + " dp, which is below the " +
                    "minimum recommended value of " + minRecommendedHeight + " dp.", null);
        }
        if (maxHeight < 1) {
            String message = "Invalid maxHeight for inline adaptive banner: " + maxHeight;
            throw new IllegalArgumentException(message);
        }
        return new MediaAspectRatio(adWidth, maxHeight, 44, null);
    }

	/**
	 * Returns the app-specific external Downloads folder, or "downloads" under internal storage
	 * when external storage is unavailable. The folder is created when missing.
	 */
	public static File getDownloadFolder(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(context.getFilesDir(), "downloads");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

    public abstract void writeBytes(byte[] b, int read, int write);

    public static void checkArgument(String message, boolean expression) {
		if (!expression) throw new IllegalArgumentException(message);
	}

	public static void checkNotNull(Object ref, String message) {
		if (ref == null) throw new NullPointerException(message);
	}

	/**
	 * Scales the color's existing alpha by opacity/255 with integer math: alpha 128 and opacity
	 * 128 give 128*128/255 = 64.
	 */
	public static int applyOpacity(int color, int opacity) {
		return ColorUtils.setAlphaComponent(color, Color.alpha(color) * opacity / 255);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is erased at runtime, so the original checked exception is thrown unchanged;
		// the RuntimeException return type only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}

}
