/*
 * Bookmark with a sortIndex: parsed navigation items use -1, and a non-negative value fixes the
 * item's merge position.
 */
package bookmarks;

import speeddial.Bookmark;

public final class SortedBookmark extends Bookmark
{
    public int sortIndex;
}
