/*
 * Each write replaces the whole file with the full map as one JSON object. For example, a map a→b
 * gives {"a":"b"}. A session's folder is created on first write.
 */
package app.config;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes a session's key/value entries as JSON into its folder under root: "keys" for the user's
 * entries, "internal-keys" for the internal ones. A failed write is dropped.
 */
public final class ConfigWriter {
    public final File root;

    public ConfigWriter(File root) {
        this.root = root;
    }

    public void write(String sessionId, Map entries, boolean internal) {
        File dir = new File(root, sessionId);
        // Creates the folder and any missing parents. An existing folder is left as it is.
        dir.mkdirs();
        File file = new File(dir, internal ? "internal-keys" : "keys");
        // FileOutputStream truncates the old file, and try-with-resources closes it even when
        // writing fails.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(new JSONObject(entries).toString());
        } catch (IOException e) {
            // The entries stay in memory; the next change writes them again.
        }
    }
}
