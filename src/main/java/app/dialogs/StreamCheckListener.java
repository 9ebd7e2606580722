/*
 * Keeps the dialog's selectedHolders in step with one row's checkbox, and turns the download
 * button on only while at least one row is ticked.
 */
package app.dialogs;

import android.widget.CompoundButton;

public final class StreamCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final StreamItemHolder holder;

    public StreamCheckListener(StreamItemHolder streamItemHolder) {
        holder= streamItemHolder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        StreamItemHolder streamItemHolder = holder;
        // The listener fires only on real state changes, so a tick adds the holder once and an
        // untick removes that entry.
        if (isChecked) {
            streamItemHolder.dialog.selectedHolders.add(streamItemHolder);
        } else {
            streamItemHolder.dialog.selectedHolders.remove(streamItemHolder);
        }
        if (holder.dialog.selectedHolders.size() > 0) {
            holder.dialog.setDownloadEnabled(true);
        } else {
            holder.dialog.setDownloadEnabled(false);
        }
    }
}
