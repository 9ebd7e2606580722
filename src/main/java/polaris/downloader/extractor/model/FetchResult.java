/*
 * Its defaults describe a failed fetch: responseCode -1, no final URL, no body.
 */
package polaris.downloader.extractor.model;

public class FetchResult {
    public boolean success = false;
    public boolean redirected = false;
    public String finalUrl = null;
    public int responseCode = -1;
    public String response = null;
}
