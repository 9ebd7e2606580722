/*
 * Static mappings from the download engine's stored status codes to the list status (B) and a
 * reason code (o), plus a helper that memory-maps a file behind a content URI. o falls back on B
 * for codes it does not name.
 */
package android.support.v4.media.session;

/**
 * The app's merged static helpers filed under this name. The download ones turn a stored download
 * status (the engine's 189..199, 200, 4xx) into the list status the screens and notifications use
 * (1 pending, 2 running, 4 paused, 8 done, 16 failed) and its reason.
 */
public final class g_2 {
    private g_2() {
    }

    /** The list status of a stored download status. */
    public static int B(int status) {
        switch (status) {
            case 189:
            case 190:
            case 191:
                return 1;
            case 192:
                return 2;
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
                return 4;
            case 200:
                return 8;
            default:
                // Codes with no case: 0 to 199 count as pending; negative codes and 201 up,
                // including every 4xx, count as failed. E.g. 150 gives 1 and 404 gives 16.
                return status < 200 && status >= 0 ? 1 : 16;
        }
    }

    /**
     * The reason that goes with B(status): for a paused download 11 waiting to retry, 12 waiting
     * for a network, 13 waiting for Wi-Fi; for a failed one 1008 cannot resume, 1003 file error,
     * 1005 too many redirects, 1001 any other error; 0 otherwise.
     */
    public static int o(int status) {
        switch (status) {
            case 195:
                return 11;
            case 196:
                return 12;
            case 197:
                return 13;
            case 489:
                return 1008;
            case 488:
            case 491:
            case 492:
            case 498:
                return 1003;
            case 497:
                return 1005;
            default:
                // An unlisted code gets 1001 only if B marks it failed, e.g. 404 gives 1001 while
                // 192 gives 0.
                return B(status) == 16 ? 1001 : 0;
        }
    }

    /**
     * Maps the file at uri read-only into memory (the emoji font file, DispatchRunnable kind 5);
     * null when it can't be opened.
     */
    public static java.nio.MappedByteBuffer v(android.content.Context context, android.net.Uri uri) {
        // try-with-resources closes the descriptor after mapping. A mapping stays valid after its
        // channel is closed, so the returned buffer can still be read.
        try (android.os.ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) {
                return null;
            }
            try (java.io.FileInputStream in = new java.io.FileInputStream(pfd.getFileDescriptor())) {
                java.nio.channels.FileChannel channel = in.getChannel();
                return channel.map(java.nio.channels.FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (java.io.IOException e) {
            // Failing to open, including a missing file, returns null just as a null descriptor
            // does.
            return null;
        }
    }
}
