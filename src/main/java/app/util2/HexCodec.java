/*
 * Collects Android helpers around one lazily created singleton that reads the user's language
 * choice from the "language_setting" shared preferences. The remaining static helpers are
 * independent of each other and of that singleton. They cover closing streams, creating camera
 * image files, recursive deletion, converting dp to pixels, prefixing URLs, blending colors,
 * reading the app version, applying a locale and showing toasts. The two locale helpers change the
 * JVM default Locale as a side effect, so later locale-sensitive formatting anywhere in the
 * process is affected.
 */
package app.util2;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.util.Log;

import app.crypto.RegexBuilder;
import app.web.ToastUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polaris.downloader.BrowserApp;

public final class HexCodec {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * object.
     */
    public static volatile HexCodec instance;
    public final SharedPreferences prefs;
    /** Hex digits and the shared 64-character buffer for a SHA-256 hex string (MultiHolder kind 22). */
    public static final char[] HEX_CHARS;
    public static final char[] HEX_BUFFER = new char[64];

    static {
        HEX_CHARS = "0123456789abcdef".toCharArray();
    }

    public HexCodec(Context context) {
        // Mode 0 opens the preferences file privately to this app.
        this.prefs = context.getSharedPreferences("language_setting", 0);
    }

    public final int getLanguageSelect() {
        // Returns 0 when no language has been stored yet.
        return this.prefs.getInt("language_select", 0);
    }
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Null is ignored and a failed close is only logged, never rethrown to the caller.
                closeable.close();
            } catch (IOException ioe) {
                Log.e("Utils", "Unable to close closeable", ioe);
            }
        }
    }
    public static File createImageFile(Context context) throws IOException {
        // The timestamp is only precise to the second; createTempFile adds its own random part, so
        // two calls in the same second still get distinct files.
        String timeStamp = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so app-private
        // cache storage is used instead.
        if (storageDir == null) {
            storageDir = new File(context.getCacheDir(), "camera");
        }

        if (!storageDir.exists()) {
            if (!storageDir.mkdirs()) {
                throw new IOException("Unable to create camera directory: " + storageDir);
            }
        }
        return File.createTempFile(timeStamp, ".jpg", storageDir);
    }

    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            for (String fileName : file.list()) {
                // Children go first because File.delete removes only empty directories; the first
                // failure stops the walk and leaves the remaining entries in place.
                if (!deleteRecursive(new File(file, fileName))) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    public static int dpToPx(float f) {
        // Adding 0.5 rounds to the nearest pixel; for example, 10dp at density 1.5 gives 15.0 +
        // 0.5 = 15.5, which truncates to 15.
        return (int) ((f * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }

    public static String addHttpPrefix(String str) {
        Matcher matcher = Pattern.compile("[hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://").matcher(str);
        if (!matcher.find() || matcher.start() != 0) {
            return RegexBuilder.concat("http://", str);
        }
        return str;
    }

    public static HexCodec getInstance(Context context) {
        // Only the context from the first call is used; later callers get the same instance
        // whatever context they pass.
        if (instance == null) {
            synchronized (HexCodec.class) {
                if (instance == null) {
                    instance = new HexCodec(context);
                }
            }
        }
        return instance;
    }

    // Mixes the RGB channels of both colors by ratio and returns an opaque color.
    public static int blendColor(int color1, float ratio, int color2) {
        float inverseRatio = 1f - ratio;
        // Each channel is a weighted mix. For example, with ratio 0.25, a color1 red of 200 and a
        // color2 red of 100 give 100*0.75 + 200*0.25 = 125; the inputs' alpha is ignored.
        int r = (int) ((color2 >> 16 & 0xff) * inverseRatio + (color1 >> 16 & 0xff) * ratio) & 0xff;
        int g = (int) ((color2 >> 8 & 0xff) * inverseRatio + (color1 >> 8 & 0xff) * ratio) & 0xff;
        int b = (int) ((color2 & 0xff) * inverseRatio + (color1 & 0xff) * ratio) & 0xff;
        return 0xff000000 | r << 16 | g << 8 | b;
    }

    public static int getVersionCode(Context context) {
        int versionCode;
        PackageManager pacMgr = context.getPackageManager();
        try {
            versionCode = pacMgr.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get 0 whenever the package lookup fails.
            versionCode = 0;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = 0;
        }
        return versionCode;
    }

    public static void setAppLocale(BrowserApp app, Locale locale) {
        Resources resources = app.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration conf = resources.getConfiguration();
        conf.locale = locale;
        LocaleList localeList = new LocaleList(new Locale[]{locale});
        LocaleList.setDefault(localeList);
        conf.setLocales(localeList);
        // The context returned here is discarded, so the new locale takes effect through the JVM
        // default and the updateConfiguration call below.
        app.createConfigurationContext(conf);
        Locale.setDefault(locale);
        resources.updateConfiguration(conf, dm);
    }

    public static Context wrapContextWithLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // Copies the configuration so the source context's own Configuration object is not
        // changed; the caller must use the returned context to see the locale.
        Configuration configuration = new Configuration(res.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void showToast(ContextWrapper context, String message) {
        try {
            // Any failure to build or show the toast is swallowed, so callers never see an
            // exception.
            ToastUtils.makeText(context, message, 0).show();
        } catch (Exception error) {
        }
    }
}
