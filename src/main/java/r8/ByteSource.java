package r8;

/**
 * The source that the type 7 reader (nf.DownloadNotifier) takes its input from.
 */
public interface ByteSource {
}
