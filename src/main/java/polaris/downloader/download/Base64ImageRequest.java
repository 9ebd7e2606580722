/*
 * Stores an inline data-URL download as already finished: its row gets status 200 and current
 * bytes equal to totalBytes.
 */
package polaris.downloader.download;

import android.content.ContentValues;

public class Base64ImageRequest extends Request {

    public long totalBytes;

    public Base64ImageRequest(String dataUrl) {
        super(dataUrl);
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues v = super.toContentValues();
        v.put("status", 200);
        v.put("total_bytes", totalBytes);
        v.put("current_bytes", totalBytes);
        return v;
    }
}
