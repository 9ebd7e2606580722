/*
 * Keeps the home page's speed-dial lists: update rebuilds the grid from stored rows, loadFrom
 * splits rows by their preset flag, and contains checks the grid for a URL.
 */
package speeddial;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * What the home page shows: the speed-dial cells in grid order (the add cell last) and the most
 * visited pages. pinnedDials and recentDials split the cells into presets and the ones the user
 * added.
 */
public final class SpeedDialStore {
    /**
     * Only update assigns this field, and it assigns a whole new list, so a reference taken
     * earlier keeps the old rows.
     */
    public ArrayList dials = new ArrayList();
    public final ArrayList pinnedDials = new ArrayList();
    public final ArrayList recentDials = new ArrayList();
    public Vector topSites = new Vector();

    /**
     * Sorts the rows of list into pinnedDials and recentDials; deleted rows and the add cell go in
     * neither.
     */
    public final void loadFrom(List list) {
        if (list == null) {
            return;
        }
        // Rows are appended and the two lists are not cleared first, so each call adds to what
        // earlier calls left there.
        for (Object row : list) {
            Bookmark bookmark = (Bookmark) row;
            if (bookmark == null || bookmark.isDeleteFlag || bookmark.isAddItem()) {
                continue;
            }
            if (bookmark.isPreset) {
                pinnedDials.add(bookmark);
            } else {
                recentDials.add(bookmark);
            }
        }
    }

    /**
     * Takes the rows of list as the grid: deleted rows are left out and the add cell moves to the
     * end.
     */
    public final void update(List list) {
        // A null list yields an empty grid, which still replaces dials.
        ArrayList grid = new ArrayList();
        Bookmark addItem = null;
        if (list != null) {
            for (Object row : list) {
                Bookmark bookmark = (Bookmark) row;
                if (bookmark == null || bookmark.isDeleteFlag) {
                    continue;
                }
                if (bookmark.isAddItem()) {
                    // If several add rows exist, the last one wins and only that one is placed at
                    // the end.
                    addItem = bookmark;
                } else {
                    grid.add(bookmark);
                }
            }
        }
        if (addItem != null) {
            grid.add(addItem);
        }
        dials = grid;
    }

    /**
     * True when a cell of the grid opens url; a trailing slash on either side is ignored.
     */
    public final boolean contains(String url) {
        if (url == null) {
            return false;
        }
        // Only one trailing slash is dropped: "abc/" and "abc" match, but "abc//" becomes "abc/"
        // and does not match "abc"; the comparison is case-sensitive.
        String wanted = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        for (Object row : dials) {
            Bookmark bookmark = (Bookmark) row;
            if (bookmark == null || bookmark.url == null || bookmark.isAddItem()) {
                continue;
            }
            String have = bookmark.url.endsWith("/") ? bookmark.url.substring(0, bookmark.url.length() - 1) : bookmark.url;
            if (have.equals(wanted)) {
                return true;
            }
        }
        return false;
    }
}
