package polaris.downloader.download;

/**
 * Empty marker type with no fields or methods.
 */
public final class EmptyHolder {}
