/*
 * Exception whose message is one of four fixed texts, chosen by RegexBuilder.ordinal of the given
 * code; ordinals other than 0, 1 and 2 give UnknownException.
 */
package polaris.downloader.download;

import app.crypto.RegexBuilder;

public final class DownloadException3 extends Exception {
    public DownloadException3(int i) {
        super(messageFor(RegexBuilder.ordinal(i)));
    }

    private static String messageFor(int i) {
        return i != 0 ? i != 1 ? i != 2 ? "UnknownException" : "TargetDirAndOptionUnavaliable" : "TargetDirPathIsPlacedByFile" : "TargetFilePathIsPlacedByDir";
    }
}
