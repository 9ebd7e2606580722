/*
 * Stands in for Os.rename under Robolectric by moving the file on the host file system, so a
 * renamed file is found at its new path.
 */
package polaris.downloader.download;

import android.system.Os;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Os.rename does nothing on the JVM host; this renames as the device's rename(2) does. Part of the host, not of one
 * test: src/test/resources/robolectric.properties registers it for every run (tests and the Launcher start).
 */
@Implements(Os.class)
public class HostRename {
    @Implementation
    public static void rename(String oldPath, String newPath) throws IOException {
        // REPLACE_EXISTING overwrites a file already at newPath; a missing source makes move throw
        // an IOException to the caller.
        java.nio.file.Files.move(Paths.get(oldPath), Paths.get(newPath), StandardCopyOption.REPLACE_EXISTING);
    }
}
