package r3;

/**
 * What an image-load job (u3.LoadJob) fetches its data with.
 */
public interface DataFetcher {
}
