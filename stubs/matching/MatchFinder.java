/*
 * Stand-in for an internal of the Guava copy bundled in the UMP consent SDK (not served), under
 * the name the app's code calls: a splitter's strategy, which gives the iterator over the pieces
 * of a text (the splitter is nf.DownloadNotifier of type 7).
 */
package matching;

import java.util.Iterator;

public interface MatchFinder {
    Iterator iterateMatches(nf.DownloadNotifier splitter, CharSequence input);
}
