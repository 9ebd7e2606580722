package locationselection;

import java.io.File;
import java.io.FileFilter;

import polaris.downloader.settings.activity.LocationSelectionActivity;

public final class DirectoryFilter implements FileFilter {
    public final LocationSelectionActivity activity;

    public DirectoryFilter(LocationSelectionActivity activity) {
        this.activity = activity;
    }

    // Accepts visible directories whose names are not on the activity's exclusion list.
    @Override // java.io.FileFilter
    public final boolean accept(File file) {
        String name = file.getName();
        // Hidden entries are dropped by the leading-dot test, so a folder named ".cache" never
        // shows even when absent from the exclusion list.
        return file.isDirectory() && !name.startsWith(".") && !this.activity.hiddenNames.contains(name);
    }
}
