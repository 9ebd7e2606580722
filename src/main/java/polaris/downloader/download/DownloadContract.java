/*
 * Holds the provider content URI for downloads and a status-code check; extending BaseColumns
 * brings in the standard _ID and _COUNT column names.
 */
package polaris.downloader.download;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class DownloadContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://polaris.view.videodownloader.android.provider.DownloadProvider/downloads");

    /**
     * Returns normally for every int: the listed codes return at once, and for any other code only
     * its string form is computed.
     */
    public static void checkStatusCode(int i) {
        switch (i) {
            case 189:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 400:
            case 406:
            case 411:
            case 412:
            case 488:
            case 489:
            case 490:
            case 491:
            case 492:
            case 493:
            case 494:
            case 495:
            case 496:
            case 497:
                return;
            default:
                String.valueOf(i);
                return;
        }
    }
}
