/*
 * Robolectric tests of choosing the download folder, each checking the result through the app's
 * live Preferences object. The @Before step makes two folders under the external storage root and
 * registers volumes on the shadow StorageManager; each test then drives a real activity built from
 * an Intent. Those activities are the settings row, the volume list (StorageSettingActivity) and
 * the folder picker (LocationSelectionActivity). The tests cover a picked folder being saved, an
 * unwritable folder being refused with the preference unchanged, and SD cards where the app's
 * Download folder is made or is reported unavailable.
 */
package polaris.downloader.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

import app.res2.IdResources;
import app.res2.StringResources2;
import polaris.downloader.BrowserApp;
import polaris.downloader.settings.activity.LocationSelectionActivity;
import polaris.downloader.settings.activity.StorageSettingActivity;
import preferences.Preferences;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static polaris.downloader.settings.SettingsRun.openSettings;
import static polaris.downloader.settings.SettingsRun.tap;

/** Download location: the volumes listed, the folder picker saving a writable folder, refusals, SD card. */
@RunWith(RobolectricTestRunner.class)
public class StorageLocationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the same Preferences instance the activities use, so values written by
     * setDownloadPath are what the screens start from, and getDownloadPath shows what they saved.
     */
    private final Preferences prefs = BrowserApp.instance.preferences;
    private File root;

    @Before
    public void volumes() {
        // Every test builds its paths from this root, and volumes are added as siblings of it
        // through root.getParentFile().
        root = Environment.getExternalStorageDirectory();
        // Exactly these two folders exist under root, which is why the picker opened at root shows
        // two rows.
        new File(root, "Movies").mkdirs();
        new File(root, "Music").mkdirs();
        addVolume("internal", root, false, Environment.MEDIA_MOUNTED);
        // This removable volume is left unmounted; each volume list asserted below omits it from
        // its count.
        addVolume("usb", new File(root.getParentFile(), "usb"), true, Environment.MEDIA_UNMOUNTED);
    }

    /**
     * The id doubles as the volume's description, and the primary flag is the inverse of
     * removable, so only the internal volume is primary.
     */
    private void addVolume(String id, File path, boolean removable, String state) {
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder(id, path, id,
                Process.myUserHandle(), state).setIsRemovable(removable).setIsPrimary(!removable).build());
    }

    private void setDownloadPath(String path) {
        // Writes through the property delegate, giving it the KProperty at index 5 of
        // delegatedProperties; the tests read the value back with getDownloadPath.
        prefs.downloadPathDelegate.setValue(prefs, Preferences.delegatedProperties[5], path);
    }

    @Test
    public void settingsRowLeadsToTheFolderPickerWhichSavesTheChosenFolder() {
        // The picker opens at the saved path, so starting at root makes its rows Movies and Music.
        setDownloadPath(root.getPath());
        Intent storage;
        // Before API 29 the row is enabled and asks for the storage permission first.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // The finally block sets SDK_INT to 35 even if a step throws, so later tests don't run as
        // API 28.
        try {
            Activity settings = openSettings();
            tap(settings, "download");
            ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            // Both results are 0, PackageManager.PERMISSION_GRANTED, one for each of the two
            // permissions the array is expected to hold.
            settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
            // The activity started once permission is granted is the volume list, whose Intent is
            // replayed at the next step.
            storage = shadowOf(settings).getNextStartedActivity();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        StorageSettingActivity volumes = Robolectric.buildActivity(StorageSettingActivity.class, storage).setup().get();
        ListView list = volumes.findViewById(IdResources.setting_lv);
        // Only the internal volume is counted: the unmounted usb volume from the setup adds no
        // row.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent picker = shadowOf(volumes).getNextStartedActivity();
        LocationSelectionActivity folders = Robolectric.buildActivity(LocationSelectionActivity.class, picker).setup().get();
        ListView rows = folders.findViewById(IdResources.folder_list_view);
        // Two rows, one for each folder made in the setup; row 0 must be Movies, as the saved path
        // checked below shows.
        assertEquals(2, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        folders.findViewById(IdResources.ok_button).performClick();

        // The picker saved the tapped subfolder, not the folder it opened at.
        assertEquals(new File(root, "Movies").getPath(), prefs.getDownloadPath());
        assertTrue(folders.isFinishing());
    }

    @Test
    public void folderThatCannotBeWrittenIsRefusedWithTheMessage() throws IOException {
        // A regular file named blocker means blocker/sub can never be created, so the start folder
        // is not writable.
        File blocker = new File(root, "blocker");
        blocker.createNewFile();
        String unwritable = new File(blocker, "sub").getPath();
        setDownloadPath(unwritable);
        LocationSelectionActivity folders = Robolectric.buildActivity(LocationSelectionActivity.class,
                new Intent(app, LocationSelectionActivity.class)).setup().get();

        // Confirming the start folder as it is makes the picker check that the folder can be
        // written.
        folders.findViewById(IdResources.ok_button).performClick();

        assertEquals(app.getString(StringResources2.download_save_folder_miss_permission),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused folder is still the saved path, and the picker stays open for another
        // choice.
        assertEquals(unwritable, prefs.getDownloadPath());
        assertFalse(folders.isFinishing());
    }

    @Test
    public void sdCardOffersTheAppsFolderOnlyWhenItCanBeMade() throws IOException {
        // The card's folder is never created; a working card is one under which the app can make
        // its own folders.
        File card = new File(root.getParentFile(), "card");
        File brokenCard = new File(root.getParentFile(), "broken");
        // A regular file sits where this volume's root should be, so no folder can be made under
        // it.
        brokenCard.createNewFile();
        addVolume("card", card, true, Environment.MEDIA_MOUNTED);
        addVolume("broken", brokenCard, true, Environment.MEDIA_MOUNTED);
        StorageSettingActivity volumes = Robolectric.buildActivity(StorageSettingActivity.class,
                new Intent(app, StorageSettingActivity.class)).setup().get();
        ListView list = volumes.findViewById(IdResources.setting_lv);
        // Rows follow the order volumes were added: 0 internal, 1 card, 2 broken, with the
        // unmounted usb volume left out.
        assertEquals(3, list.getAdapter().getCount());

        // A null view is enough here, since only the position is used to choose the volume.
        list.performItemClick(null, 2, 0);
        assertEquals(app.getString(StringResources2.download_sdcard_unavailable),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        list.performItemClick(null, 1, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the confirm posted to the main looper, so the path is saved before it is
        // checked.
        shadowOf(getMainLooper()).idle();
        // The expected folder is the app's own Android/data/<package>/files/Download on the card,
        // made even though the card folder did not exist at the start.
        assertEquals(new File(card, "Android/data/" + app.getPackageName() + "/files/Download").getAbsolutePath(),
                prefs.getDownloadPath());
    }
}
