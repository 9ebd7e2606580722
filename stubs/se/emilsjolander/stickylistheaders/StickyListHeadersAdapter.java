/*
 * Stand-in for StickyListHeaders' adapter interface (the library is not served): a ListAdapter whose
 * items are grouped under headers; items with the same header id share one header.
 */
package se.emilsjolander.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {
    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
