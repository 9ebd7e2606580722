/*
 * Wraps the context's connectivity service so callers get the active network, or null, without
 * looking up the system service themselves.
 */
package files;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The download engine's view of the system: the download tasks ask it for the active network
 * before and while they run.
 */
public final class FileHelper {
    public final Context context;

    public FileHelper(Context context) {
        this.context = context;
    }

    /**
     * Null when no network is active.
     */
    public NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can give null when the service isn't available in this context; that
        // case is reported the same as no active network.
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
