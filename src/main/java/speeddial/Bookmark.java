/*
 * Plain data row for a speed-dial cell, where the only logic is isAddItem's match on the type
 * text.
 */
package speeddial;

import android.graphics.Bitmap;

/**
 * One speed-dial cell as stored in the speed-dial table: a site, or the "add" cell that opens the
 * add screen. Presets come from the bundled navigation list; a deleted preset stays as a row with
 * isDeleteFlag set so a later merge does not bring it back.
 */
public class Bookmark {
    public String title;
    public String url;
    public String iconUrl;
    public String type;
    public boolean isPreset;
    public String serialNumber;
    public boolean isDeleteFlag;
    public long visitCount;
    public Bitmap bitmap;

    public final boolean isAddItem() {
        // The match ignores case, so "ADD" also counts; a null type gives false because
        // equalsIgnoreCase returns false for null.
        return "add".equalsIgnoreCase(type);
    }
}
