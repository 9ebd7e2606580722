/*
 * A non-instantiable test helper; useAsDownloadFolder writes through BrowserApp.instance's
 * Preferences, so that instance must already be set.
 */
package polaris.downloader;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import preferences.Preferences;

/** The app's own Download folder (the SD-card choice of the settings) made the download folder. */
public final class AppFolder {
    private AppFolder() {
    }

    /**
     * Sets and returns the folder; the FileProvider's static cache, which outlives Robolectric's
     * per-test app and its temporary folders, is emptied.
     */
    public static File useAsDownloadFolder() throws ReflectiveOperationException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        Preferences preferences = BrowserApp.instance.preferences;
        // The delegate's setter needs the owning Preferences and that property's entry in
        // delegatedProperties; the stored value is the folder's path string.
        preferences.downloadPathDelegate.setValue(preferences, Preferences.delegatedProperties[5], dir.getPath());
        // sCache is private, so it is reached by reflection; clearing it makes FileProvider
        // rebuild its path configuration against this test's app.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        return dir;
    }
}
