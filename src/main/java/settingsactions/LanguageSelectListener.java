/*
 * Applies a language picked from a list. The chosen position is always saved under
 * "language_select". Only when it differs from the position the dialog opened with is the app
 * locale switched and the main activity started again. Position 0 means the system locale held by
 * BrowserApp, and any other position is looked up in DownloadDefaults.locales.
 */
package settingsactions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function3;

import app.util2.HexCodec;

import java.util.Locale;

import kotlin.Unit;

import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.download.DownloadDefaults;
import polaris.downloader.settings.fragment.NewSettingsFragment;

public final class LanguageSelectListener implements Function3 {
    public final int initialLanguage;
    public final NewSettingsFragment fragment;

    public LanguageSelectListener(int initialLanguage, NewSettingsFragment fragment) {
        this.initialLanguage = initialLanguage;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object dialog, Object selection, Object text) {
        // The selection arrives as a boxed Integer; a null or non-Integer value fails here, before
        // anything is saved.
        int selected = (Integer) selection;

        SharedPreferences.Editor prefLang = HexCodec.getInstance(BrowserApp.instance).prefs.edit();
        prefLang.putInt("language_select", selected);
        prefLang.apply();

        if (initialLanguage != selected) {
            Locale setLang;
            Context mAppContext;

            if (selected == 0) {
                HexCodec.setAppLocale(BrowserApp.instance, BrowserApp.systemLocale);

                Context context = BrowserApp.instance;

                // Restart the main screen so the new language takes effect
                if (context != null) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.setFlags(268468224);
                    context.startActivity(intent);
                }

            } else {
                // When this lookup yields null, the saved position still changes, but the locale
                // stays as it was and no restart happens.
                setLang = (Locale) DownloadDefaults.locales.get(selected);

                if (setLang != null) {
                    HexCodec.setAppLocale(BrowserApp.instance, setLang);

                    mAppContext = BrowserApp.instance;

                    if (mAppContext != null) {
                        Intent intent = new Intent(mAppContext, MainActivity.class);
                        intent.setFlags(268468224);
                        mAppContext.startActivity(intent);
                    }
                }
            }
        }

        // The Function3 contract needs a return value, and Unit signals that there is none.
        return Unit.INSTANCE;
    }
}
