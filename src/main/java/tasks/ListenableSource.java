package tasks;

/** The source future of a mapping step (app.ui.UiUtils.scheduleTask). */
public interface ListenableSource extends DownloadChunk {
}
