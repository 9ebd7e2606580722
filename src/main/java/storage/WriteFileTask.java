package storage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Writes content to file when called; the result is the file's file:// address. */
public final class WriteFileTask implements Callable<String> {
    public final File file;
    public final String content;

    public WriteFileTask(File file, String content) {
        this.file = file;
        this.content = content;
    }

    @Override
    public String call() throws Exception {
        // An existing file is truncated, and the stream is closed even if the write throws; any
        // exception propagates to the caller of call.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return "file://" + file;
    }
}
