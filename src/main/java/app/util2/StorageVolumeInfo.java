/*
 * A plain record of one storage volume, whose display name comes from the fixed or the removable
 * SD card string and is numbered only when the volume is not the first of its kind.
 */
package app.util2;

/**
 * One storage volume as NetworkUtils.listStorageVolumes reports it: its number among the fixed or
 * the removable volumes, its path, and whether it is mounted and removable.
 */
public final class StorageVolumeInfo {
    public int index;
    public String path;
    public boolean mounted;
    public boolean removable;

    /**
     * The name the storage screen shows: the internal or the outer SD card string, numbered from the
     * second volume of a kind on (indexes start at 1).
     */
    public String getDisplayName(android.content.Context context) {
        String name = context.getString(removable ? app.res2.StringResources2.s_download_outerSDCard
                : app.res2.StringResources2.s_download_innerSDCard);
        // Index 1 gives the bare name; index 2 gives the name followed by " 2".
        return index > 1 ? name + " " + index : name;
    }
}
