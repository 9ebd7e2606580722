package app.transfer;

/** A transfer that listeners are told about (DownloadDatabase's transfer kind). */
public interface Transfer {
}
