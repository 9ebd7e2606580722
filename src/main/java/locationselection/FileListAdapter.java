/*
 * Supplies list rows for File entries held in an ArrayList that starts empty and is read by index.
 * Each row shows the file's name and a message view whose text is set by a task posted to the
 * activity's handler. Rows are inflated once and then recycled, with a ViewHolder kept in the
 * view's tag.
 */
package locationselection;

import app.browser.tasks.ActionClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import polaris.downloader.settings.activity.LocationSelectionActivity;

import app.res2.IdResources;
import app.res2.LayoutResources;

public final class FileListAdapter extends BaseAdapter {
    public final LocationSelectionActivity activity;
    public final LocationSelectionActivity context;
    public final ArrayList files;
    public final LayoutInflater inflater;

    public FileListAdapter(LocationSelectionActivity activity, LocationSelectionActivity context) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = new ArrayList();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.files.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.files.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // Every row reports id 0, so ids never tell rows apart.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        File file = (File) this.files.get(i);
        // A null convertView means there is no row to reuse, so one is inflated without attaching
        // it to the parent and its two text views are cached in the tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(LayoutResources.location_selection_list_item, parent, false);
            ViewHolder viewHolder2 = new ViewHolder();
            viewHolder2.nameTextView = (TextView) convertView.findViewById(IdResources.nameTextView);
            viewHolder2.msgTextView = (TextView) convertView.findViewById(IdResources.msgTextView);
            convertView.setTag(viewHolder2);
            viewHolder = viewHolder2;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind, new or recycled, resets the name, posts the message task and replaces the
        // click listener, so nothing from the row's previous file stays behind.
        viewHolder.nameTextView.setText(file.getName());
        this.activity.handler.post(new androidx.fragment.app.c_2(this, file, viewHolder.msgTextView, 21));
        convertView.setOnClickListener(new ActionClickListener(5, this, file, false));
        return convertView;
    }
}
