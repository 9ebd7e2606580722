package r3;

/**
 * The disk cache strategy an image-load job (u3.LoadJob) encodes its results by.
 */
public interface EncodeOptions {
}
