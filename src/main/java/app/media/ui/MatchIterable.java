/*
 * One method that returns a raw Iterator over the matches of matcher in input.
 */
package app.media.ui;

import java.util.Iterator;

/** Gives the matches a matcher finds in a text, one after another. */
public interface MatchIterable {
    Iterator iterateMatches(nf.DownloadNotifier matcher, CharSequence input);
}
