package engine;

import callbacks.StateListener;

/**
 * What the download controller reports to the download manager besides the list events
 * (listeners.DownloadListener): a task's retry state.
 */
public interface EngineCallback extends StateListener {
}
