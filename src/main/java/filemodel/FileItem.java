/*
 * Takes a snapshot of a file's attributes at construction; nothing refreshes the fields later, so
 * they keep what the file showed when the entry was built.
 */
package filemodel;

import java.io.File;
import java.io.Serializable;

/**
 * One file of the files screen: its name, full path, folder, date, size and type (the extension,
 * for example "mp4").
 */
public final class FileItem implements Serializable {
    public String name;
    public String path;
    public String directory;
    public long lastModified;
    public long size;
    public String type;

    public FileItem(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        // getParent is null for a File made from a bare name without a parent path.
        directory = file.getParent();
        lastModified = file.lastModified();
        size = file.length();
        // The type is the text after the last dot: archive.tar.gz gives gz, .nomedia gives
        // nomedia, and a name without a dot gives an empty type.
        int dot = name.lastIndexOf('.');
        type = dot >= 0 ? name.substring(dot + 1) : "";
    }

    /** The path loaders and openers read the file from. */
    public String getFilePath() {
        return path;
    }

    /** The entry's path as the one-element list a delete scan takes. */
    public String[] getPaths() {
        return new String[]{path};
    }
}
