/*
 * Drives the address bar's dropdown. The Filter gathers history, bookmark and remote matches into
 * one fresh list on the filter's worker thread, and publishResults swaps that list into items on
 * the UI thread. getView, onItemClick and convertResultToString then read items by position. Each
 * element is either a String phrase, a HistoryItem or a Bookmark, and urlOf and titleOf are the
 * only places that tell them apart. Because items is replaced wholesale rather than edited, a list
 * being shown is never changed while the next query is filtered.
 */
package app.suggestions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.browser.tasks.CallableTask;
import app.web.WebViewCommand;
import data.Bookmark;
import data.BookmarkFolder;
import data.BookmarkNode;
import data.HistoryItem;
import database.BookmarkDao;
import history.BookmarkDataSource;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.view.SearchView;

/**
 * The address bar's suggestions as the user types: the newest matching visits (CallableTask 7)
 * and the matching bookmarks (CallableTask 8), five of each at most, then the remote source's
 * phrases (CallableTask's default kind) when the settings name its address; a tap loads the page,
 * or searches the phrase.
 */
public final class SuggestionsAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {
    public final BrowserActivity activity;
    public final BookmarkDataSource history;
    public final BookmarkDao bookmarks;
    /** HistoryItem and Bookmark rows, history first. */
    public List<Object> items = new ArrayList<>();

    /** Attaches itself to the address bar. */
    public SuggestionsAdapter(BrowserActivity activity, SearchView searchView, BookmarkDataSource history, BookmarkDao bookmarks) {
        this.activity = activity;
        this.history = history;
        this.bookmarks = bookmarks;
        // A threshold of 1 starts filtering from the first character typed.
        searchView.setThreshold(1);
        searchView.setAdapter(this);
        searchView.setOnItemClickListener(this);
    }

    /** The remote suggestions' client. */
    private static final okhttp3.OkHttpClient CLIENT = new okhttp3.OkHttpClient();

    /**
     * A String stands for itself, and anything that is not a HistoryItem is cast to Bookmark, so
     * items must hold only these three types.
     */
    public static String urlOf(Object item) {
        if (item instanceof String) {
            return (String) item;
        }
        return item instanceof HistoryItem ? ((HistoryItem) item).url : ((Bookmark) item).url;
    }

    public static String titleOf(Object item) {
        if (item instanceof String) {
            return (String) item;
        }
        return item instanceof HistoryItem ? ((HistoryItem) item).title : ((Bookmark) item).title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id does not identify the same row after the next filter
        // run.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows reuse the recycled view when there is one, and otherwise inflate the platform's
        // two-line item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The title goes on the first line and the URL on the second; for a remote phrase both
        // lines show the phrase.
        Object item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(titleOf(item));
        ((TextView) view.findViewById(android.R.id.text2)).setText(urlOf(item));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        // Remote phrases are searched as a query, while history and bookmark rows open their URL
        // directly.
        if (item instanceof String) {
            activity.loadQuery((String) item);
        } else {
            activity.loadUrl(urlOf(item));
        }
    }

    /** Every saved bookmark: those of the root, then those of each folder. */
    public final ArrayList<Object> allBookmarks() {
        // Only the root's folders are opened; whatever a folder's listing returns is added as it
        // is, without going deeper.
        ArrayList<Object> all = new ArrayList<>();
        for (BookmarkNode node : bookmarks.getFolderContents(null)) {
            if (node instanceof BookmarkFolder) {
                all.addAll(bookmarks.getFolderContents(((BookmarkFolder) node).getTitle()));
            } else {
                all.add(node);
            }
        }
        return all;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<Object> found = new ArrayList<>();
                // A null constraint counts as empty. The query is trimmed and lower-cased in the
                // device locale, and an empty query returns an empty list, which clears the
                // dropdown.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                if (!query.isEmpty()) {
                    // performFiltering already runs off the main thread, so the lookups are called
                    // directly and their lists used at once.
                    found.addAll((List<?>) new CallableTask(7, query, history).call());
                    WebViewCommand command = new WebViewCommand(query);
                    // The bookmark lookup gets the query and the full bookmark list through the
                    // command.
                    command.bookmarks = allBookmarks();
                    for (Object bookmark : (List<?>) new CallableTask(command, query).call()) {
                        // A bookmark is skipped when any row found so far has the same URL. For
                        // example, if history already holds a.com, a bookmark for a.com is
                        // dropped, and history keeps its place first.
                        boolean seen = false;
                        for (Object item : found) {
                            seen |= urlOf(item).equals(urlOf(bookmark));
                        }
                        if (!seen) {
                            found.add(bookmark);
                        }
                    }
                    // An empty suggestions URL in the settings turns remote suggestions off.
                    String remote = polaris.downloader.BrowserApp.instance.preferences.getSuggestionsUrl();
                    if (!remote.isEmpty()) {
                        // FORCE_NETWORK bypasses OkHttp's cache for each request, and the one
                        // static client is shared by every filter run.
                        SuggestionsSource source = new SuggestionsSource(CLIENT, "UTF-8", okhttp3.CacheControl.FORCE_NETWORK, remote);
                        // Remote phrases are appended last and are not checked against the rows
                        // above them.
                        found.addAll((List<?>) new CallableTask(10, query, source).call());
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, so replacing items here and notifying
                // keeps getView and the list in step.
                items = (List<Object>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // Choosing a row fills the address bar with its URL, or with the phrase itself.
                return urlOf(resultValue);
            }
        };
    }
}
