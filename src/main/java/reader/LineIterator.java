/*
 * Iterates the lines of the BufferedReader held as the source of a LazyIterable, reading one line
 * ahead. hasNext fills a one-line buffer that next hands out and clears. done marks the end of the
 * stream so the reader is never read again. Removal is not supported.
 */
package reader;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineIterator implements Iterator, KMappedMarker {
    public String buffered;
    public boolean done;
    public final LazyIterable reader;

    public LineIterator(LazyIterable reader) {
        this.reader = reader;
    }

    public boolean hasNext() {
        if (this.buffered != null) {
            return true;
        }
        if (this.done) {
            return false;
        }
        String readLine;
        try {
            readLine = ((BufferedReader) this.reader.source).readLine();
        } catch (Throwable th) {
            throw rethrow(th);
        }
        this.buffered = readLine;
        // A null line means end of stream; from then on done makes hasNext return false without
        // touching the reader.
        if (readLine == null) {
            this.done = true;
        }
        if (this.buffered != null) {
            return true;
        }
        return false;
    }

    public Object next() {
        if (hasNext()) {
            Object obj = this.buffered;
            // Clearing the buffer makes the following hasNext read a fresh line instead of
            // returning the same one again.
            this.buffered = null;
            Intrinsics.checkNotNull(obj);
            return obj;
        }
        throw new NoSuchElementException();
    }

    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    // Passes the reader's checked exceptions on unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
