/*
 * Keeps a resumable part file and its list of byte segments, shared by concurrent download workers
 * under this object's monitor. create() or load() must run first to open the handle and set up the
 * metadata. Workers then claim segments with nextChunk or createSegment, may cut them with split
 * or setSegmentLength, grow the file with reserve, write with writeSegment and hand segments back
 * with releaseSegment. flush() and close() rewrite the trailer at dataEnd(), and complete() checks
 * the byte count and truncates the trailer away. A ByteRange's complete flag means a worker holds
 * it, not that its bytes are done.
 */
package polaris.downloader.download;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The part file (<destination>.downloadpart) of a plain HTTP download. The downloaded bytes sit at
 * their own offsets; after them comes a trailer with the FileMetadata, its length and a magic
 * number, so a later run can resume from the file alone. Workers write their segments through it
 * at the same time; every member that touches the segments or the file holds this object's lock.
 * complete() drops the trailer, leaving exactly the served bytes for the move into place.
 */
public final class DownloadFile {
    /**
     * Last int of the trailer; load() rejects any file whose final four bytes differ.
     */
    public static final int MAGIC = 0x444c5054;

    public String path;
    public RandomAccessFile raf;
    public FileMetadata metadata;
    /** Size the allocation step (TaskRunner kind 1) decides by; the known total length. */
    public float fileSize = -1.0f;
    /**
     * Set by complete(); from then on flush() writes no trailer.
     */
    public boolean completed;

    public DownloadFile(String path) {
        this.path = path;
    }

    /**
     * Starts a new part file: any old one is removed, and the metadata holds one segment from
     * byte 0 of a length not yet known.
     */
    public synchronized boolean create() {
        try {
            File file = new File(path);
            // An old part file is deleted, not reused; if deletion fails, create returns false and
            // opens nothing.
            if (file.exists() && !file.delete()) {
                return false;
            }
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            raf = new RandomAccessFile(file, "rw");
            metadata = new FileMetadata();
            metadata.segments.add(new ByteRange(0, 0));
            writeTrailer();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens an existing part file and reads its trailer. False when there is no file; throws
     * InvalidFileException when the trailer is missing or damaged.
     */
    public synchronized boolean load() throws InvalidFileException, IOException {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        RandomAccessFile in = new RandomAccessFile(file, "rw");
        try {
            long length = in.length();
            if (length < 8) {
                throw new InvalidFileException("No part file trailer");
            }
            in.seek(length - 8);
            int size = in.readInt();
            // The size must fit before the last eight bytes; for a 1048-byte file holding size 40,
            // the metadata is read from offset 1000 to 1039.
            if (in.readInt() != MAGIC || size < 0 || size > length - 8) {
                throw new InvalidFileException("No part file trailer");
            }
            byte[] data = new byte[size];
            in.seek(length - 8 - size);
            in.readFully(data);
            FileMetadata loaded = FileMetadata.decode(data);
            raf = in;
            metadata = loaded;
            if (metadata.totalLength >= 0) {
                fileSize = metadata.totalLength;
            }
            // The trailer is written again at the next flush, after the data end.
            in.setLength(length - 8 - size);
            // Held flags are cleared because no worker of this run holds a segment yet; otherwise
            // nextChunk would skip them.
            for (Object item : metadata.segments) {
                ((ByteRange) item).complete = false;
            }
            return true;
        } catch (InvalidFileException | IOException e) {
            // Once the handle is adopted as raf it stays open for close(); before that it is
            // closed here.
            if (raf != in) {
                in.close();
            }
            throw e;
        }
    }

    /** Opens the file again at path, after the path changed. */
    public synchronized void reopen() {
        try {
            raf = new RandomAccessFile(path, "rw");
            writeTrailer();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The known total length of the download, or -1. */
    public synchronized long getLength() {
        return metadata == null ? -1 : metadata.totalLength;
    }

    /**
     * The file's size as a worker judges a segment by: the known total length, or -1 while it is
     * unknown (a segment of unknown length then is a fresh start, not a resume).
     */
    public synchronized long size() {
        return metadata == null ? 0 : metadata.totalLength;
    }

    /** Where the data ends: the total length when known, else the end of the data written. */
    public synchronized long dataEnd() {
        if (metadata == null) {
            return 0;
        }
        if (metadata.totalLength >= 0) {
            return metadata.totalLength;
        }
        long end = 0;
        // Without a known total, the furthest written byte ends the data; segments ending at 500
        // and 1200 give 1200.
        for (Object item : metadata.segments) {
            end = Math.max(end, ((ByteRange) item).end);
        }
        return end;
    }

    public synchronized long getDownloadedBytes() {
        long bytes = 0;
        if (metadata != null) {
            // Bytes a shortened segment left past its new end are not counted.
            for (Object item : metadata.segments) {
                ByteRange range = (ByteRange) item;
                bytes += range.end - range.start;
            }
        }
        return bytes;
    }

    /**
     * The first segment that no worker holds and that still lacks bytes, or null. Bytes of a known
     * length that no segment covers (left over when a segment was shortened) become a new segment
     * first. With take it is marked held at once.
     */
    public synchronized ByteRange nextChunk(boolean take) {
        if (metadata == null) {
            return null;
        }
        // covered is the furthest offset claimed so far, each segment's total when known, else its
        // end; the walk assumes the list is ordered by start.
        long covered = 0;
        for (int i = 0; i < metadata.segments.size(); i++) {
            ByteRange range = (ByteRange) metadata.segments.get(i);
            // Example: a segment with total 100, then one starting at 200, gives a hole from 100
            // to total 200, inserted ahead and offered first.
            if (range.start > covered) {
                ByteRange hole = new ByteRange(covered, covered);
                hole.total = range.start;
                metadata.segments.add(i, hole);
                range = hole;
            }
            if (!range.complete && !range.isFinished()) {
                if (take) {
                    // Marking under the same lock keeps two workers from taking one segment.
                    range.complete = true;
                }
                return range;
            }
            covered = Math.max(covered, range.total >= 0 ? range.total : range.end);
        }
        // Known bytes past every segment become a trailing hole, held at once when take is set.
        if (metadata.totalLength > covered && !metadata.segments.isEmpty()) {
            ByteRange hole = new ByteRange(covered, covered);
            hole.total = metadata.totalLength;
            metadata.segments.add(hole);
            hole.complete = take;
            return hole;
        }
        return null;
    }

    /**
     * Cuts the part still missing in chunk after size bytes; the rest becomes a new segment that
     * no worker holds.
     */
    public synchronized void split(ByteRange chunk, long size) {
        if (chunk.total < 0 || chunk.total - chunk.end <= size) {
            return;
        }
        // Example: end 1000, total 5000, size 1000 gives chunk total 2000 and a rest from 2000 to
        // 5000, inserted after chunk to keep start order.
        ByteRange rest = new ByteRange(chunk.end + size, chunk.end + size);
        rest.total = chunk.total;
        chunk.total = chunk.end + size;
        metadata.segments.add(metadata.segments.indexOf(chunk) + 1, rest);
    }

    /**
     * Makes sure the file reaches the chunk's end, so its bytes can be written at their offsets.
     */
    public synchronized void reserve(ByteRange chunk) throws FileStorageException {
        if (raf == null) {
            throw new FileStorageException("Part file is not open");
        }
        try {
            // The file only grows here; an unknown or zero total reserves nothing.
            if (chunk.total > 0 && raf.length() < chunk.total) {
                raf.setLength(chunk.total);
            }
        } catch (IOException e) {
            throw new FileStorageException("Cannot reserve " + chunk + ": " + e);
        }
    }

    /** A worker is done with the segment; another one may take what is left of it. */
    public synchronized void releaseSegment(ByteRange segment) {
        segment.complete = false;
    }

    /**
     * Makes the segment length bytes long; the bytes it gives up are picked up again by nextChunk.
     * A segment already written past the new end keeps those bytes in the file but counts only up
     * to the end; the bytes after it are fetched again by the segment that takes them.
     */
    public synchronized void setSegmentLength(ByteRange segment, long length) {
        long newTotal = segment.start + length;
        if (segment.end > newTotal) {
            // Example: start 1000, end 1800, length 500 gives total 1500 and end cut back to 1500.
            segment.end = newTotal;
        }
        segment.total = newTotal;
    }

    /**
     * A new segment right after the last one (it starts where that one ends), held by a worker
     * when taken is set; its length is set with setSegmentLength.
     */
    public synchronized ByteRange createSegment(boolean taken) {
        long start = 0;
        int index = metadata.segments.size();
        if (index > 0) {
            ByteRange last = (ByteRange) metadata.segments.get(index - 1);
            // A last segment with total 4000 gives start 4000; with an unknown total its end is
            // used.
            start = last.total >= 0 ? last.total : last.end;
        }
        ByteRange range = new ByteRange(start, start);
        // The whole download's total bounds it until setSegmentLength narrows it.
        range.total = metadata.totalLength;
        range.complete = taken;
        metadata.segments.add(range);
        return range;
    }

    /**
     * Writes length bytes of data at the segment's next offset, cut to the bytes the segment has left
     * as it stands under the lock (a ranged worker may have shortened it since the caller looked).
     * Returns the bytes written.
     */
    public synchronized int writeSegment(ByteRange segment, byte[] data, int length) throws IOException {
        // Only a positive total bounds the write; with total 1000, end 900 and 4096 bytes offered,
        // 100 are written and returned.
        if (segment.total > 0 && segment.total - segment.end < length) {
            length = (int) (segment.total - segment.end);
        }
        // Seek and write under one lock keep other workers from moving the shared file pointer in
        // between.
        raf.seek(segment.end);
        raf.write(data, 0, length);
        segment.end += length;
        return length;
    }

    /** Puts the current metadata into the trailer. */
    public synchronized void flush() throws IOException {
        if (raf != null && !completed) {
            writeTrailer();
        }
    }

    public synchronized void writeTrailer() throws IOException {
        byte[] data = FileMetadata.encode(metadata);
        // With a known total the trailer sits after the full length, even while bytes are missing.
        long end = dataEnd();
        raf.seek(end);
        raf.write(data);
        raf.writeInt(data.length);
        raf.writeInt(MAGIC);
        // Truncating after the magic drops any longer old trailer; 1000 data bytes plus 40
        // metadata bytes give 1048.
        raf.setLength(end + data.length + 8);
    }

    /**
     * The download is whole: every byte of a known length is there (else FileStorageException)
     * and the trailer goes, so the file holds only the served bytes.
     */
    public synchronized void complete() throws FileStorageException, IOException {
        if (raf == null) {
            throw new FileStorageException("Part file is not open");
        }
        long length = dataEnd();
        // Only a known total is checked; with an unknown total any amount passes.
        if (metadata.totalLength >= 0 && getDownloadedBytes() != metadata.totalLength) {
            throw new FileStorageException("Missing bytes: " + getDownloadedBytes() + " of " + metadata.totalLength);
        }
        // Cutting to the data end removes the trailer; the sync pushes the file to storage before
        // it is marked done.
        raf.setLength(length);
        raf.getFD().sync();
        completed = true;
    }

    public synchronized void close() throws IOException {
        if (raf != null) {
            try {
                // Flushing inside try lets finally close the handle and clear raf even when the
                // trailer write fails.
                flush();
            } finally {
                raf.close();
                raf = null;
            }
        }
    }
}
