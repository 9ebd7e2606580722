package o4;

/**
 * Told when an image-load job (u3.LoadJob) has its resource or has failed.
 */
public interface ResourceCallback {
}
