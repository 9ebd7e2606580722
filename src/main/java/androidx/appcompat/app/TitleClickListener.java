/*
 * Click listener for the folder picker's path crumbs. The clicked view's tag must be a File; its
 * path is passed to the activity's showFolder.
 */
package androidx.appcompat.app;

import android.view.View;

import java.io.File;

import polaris.downloader.settings.activity.LocationSelectionActivity;

/**
 * Click listeners by kind. Kind 11: a breadcrumb of the folder picker; its tag is the folder, which
 * the picker then shows.
 */
public final class TitleClickListener implements View.OnClickListener {
    public final int kind;
    public final LocationSelectionActivity activity;

    public TitleClickListener(int kind, LocationSelectionActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A view whose tag is not a File fails here, so each crumb needs its tag set before this
        // listener is attached.
        activity.showFolder(((File) view.getTag()).getPath());
    }
}
