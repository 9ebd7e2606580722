package o3;

/**
 * The transformations an image-load job (u3.LoadJob) applies to its decoded resource.
 */
public interface Transformation {
}
