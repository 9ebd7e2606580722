/*
 * Stand-in for an internal of the Guava copy bundled in the UMP consent SDK (not served), under
 * the name the app's code calls: the splitting iterator a splitter's strategy returns. It gives
 * the pieces of the text between separators, empty pieces included and untrimmed; the
 * splitter's size is its limit (the last piece holds the rest). Kind 1, the only kind the code
 * builds, takes each whitespace character as a separator.
 */
package matching;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MatchIterator implements Iterator {
    public final Object strategy;
    public final CharSequence input;
    public final int kind;
    private int offset;
    private int limit;

    public MatchIterator(Object strategy, nf.DownloadNotifier splitter, CharSequence input, int kind) {
        this.strategy = strategy;
        this.input = input;
        this.kind = kind;
        this.limit = splitter.size;
    }

    private int separatorStart(int start) {
        for (int i = start; i < input.length(); i++) {
            if (Character.isWhitespace(input.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public Object next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        int start = offset;
        int end;
        int separator = limit == 1 ? -1 : separatorStart(offset);
        if (separator == -1) {
            end = input.length();
            offset = -1;
        } else {
            end = separator;
            offset = separator + 1;
            limit--;
        }
        return input.subSequence(start, end).toString();
    }
}
