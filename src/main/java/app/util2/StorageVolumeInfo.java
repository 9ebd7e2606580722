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
}
