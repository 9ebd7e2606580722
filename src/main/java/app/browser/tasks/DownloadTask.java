/*
 * Wraps one bookmark node for the list. Equality and hash come from the node, so two rows match
 * when their nodes are equal.
 */
package app.browser.tasks;

import data.BookmarkNode;

/**
 * One row of the bookmark list: the bookmark or folder it shows.
 */
public final class DownloadTask {
    public final BookmarkNode node;

    public DownloadTask(BookmarkNode node) {
        this.node = node;
    }

    @Override
    public boolean equals(Object other) {
        // node must not be null, because equals and hashCode both call into it.
        return other instanceof DownloadTask && node.equals(((DownloadTask) other).node);
    }

    @Override
    public int hashCode() {
        return node.hashCode();
    }
}
