package listeners;

/**
 * Told of each change of the active network (see network.NetworkEvents); the download manager
 * registers as one to stop or restart downloads waiting for a network.
 */
public interface StateListener {
    /** No network is connected any more. */
    void onReset();

    /** Mobile data came up with no network before. */
    void reloadTasks();

    /** The network went from Wi-Fi to mobile data. */
    void refreshTasks();

    /** Wi-Fi came up with no network before. */
    void reloadAll();

    /** The network went from mobile data to Wi-Fi. */
    void resetTasks();
}
