/*
 * Holds one byte span of a download, start to end, with the total size, where a total of -1 means
 * the size is not known yet.
 */
package polaris.downloader.download;

import app.crypto.QuoteStripper;

public final class ByteRange {
    public long end;
    public long start;
    public long total;
    public boolean complete;

    public ByteRange(long start, long end) {
        this.start = start;
        this.total = -1;
        this.end = end;
        this.complete = false;
    }

    /**
     * Finished only once the total is known and end has reached it; e.g. end 500 with total 500
     * gives true, while any total of -1 gives false.
     */
    public final boolean isFinished() {
        if (this.total == -1) {
            return false;
        }
        return this.end == this.total;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.start);
        sb.append(" - ");
        sb.append(this.end);
        sb.append(", ");
        return QuoteStripper.appendAndBuild(sb, this.total, ")");
    }

    public ByteRange() {}
}
