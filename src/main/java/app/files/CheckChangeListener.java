package app.files;

import android.widget.CompoundButton;

import filemodel.FileItem;

/**
 * Checkbox listener that toggles this item's path in the adapter's selection.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final FileListAdapter adapter;
    public final FileItem item;

    public CheckChangeListener(FileListAdapter adapter, FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made outside selection mode are ignored, so nothing is toggled there. A row tap
        // has already toggled the path before it checks the box, so only a differing state toggles.
        if (this.adapter.selectionMode && isChecked != this.adapter.selectedPaths.contains(this.item.path)) {
            FileListAdapter.toggleSelection(this.adapter, this.item.path);
        }
    }
}
