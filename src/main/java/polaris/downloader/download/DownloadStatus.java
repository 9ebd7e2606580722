/*
 * Turns a stored download status number into a readable name for log lines. Codes 189 to 199 name
 * states of a download still under way or waiting, 200 is success, and the 400s are failures. A
 * code not in the switch, such as 198, comes back as its digits, "198", so logging never fails on
 * an unknown value.
 */
package polaris.downloader.download;

/**
 * Names of the stored download statuses, for logs.
 */
public final class DownloadStatus {
    private DownloadStatus() {
    }

    public static String describe(int status) {
        switch (status) {
            case 189: return "RESTARTING";
            case 190: return "PENDING";
            case 191: return "PREPARING";
            case 192: return "RUNNING";
            case 193: return "PAUSING";
            case 194: return "PAUSED";
            case 195: return "WAITING_TO_RETRY";
            case 196: return "WAITING_FOR_NETWORK";
            case 197: return "QUEUED_FOR_WIFI";
            case 199: return "WAITING_FOR_STORAGE";
            case 200: return "SUCCESS";
            case 400: return "BAD_REQUEST";
            case 489: return "CANNOT_RESUME";
            case 490: return "CANCELED";
            case 491: return "UNKNOWN_ERROR";
            case 492: return "FILE_ERROR";
            case 493: return "UNHANDLED_REDIRECT";
            case 494: return "UNHANDLED_HTTP_CODE";
            case 495: return "HTTP_DATA_ERROR";
            case 497: return "TOO_MANY_REDIRECTS";
            default: return Integer.toString(status);
        }
    }
}
