/*
 * Lists Android runtime permission names, one array per permission group, to be passed whole to a
 * permission request. PermissionHelper.requestPermissions then asks only for the names in the
 * array that are not yet granted. The arrays are shared static instances, so every caller sees the
 * same contents.
 */
package permission;

/**
 * The runtime permissions of each permission group, as requested together.
 */
public final class PermissionGroups {
    /**
     * Asked for together, a group settles as denied if any one name in it is refused, because
     * dispatchResult drops a task at its first refusal.
     */
    public static final String[] CALENDAR = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    public static final String[] CAMERA = {"android.permission.CAMERA"};
    public static final String[] CONTACTS = {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"};
    public static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public static final String[] MICROPHONE = {"android.permission.RECORD_AUDIO"};
    public static final String[] SENSORS = {"android.permission.BODY_SENSORS"};
    public static final String[] SMS = {"android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS"};
    public static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /** From Android Q on the storage group also holds the media location permission. */
    public static final String[] STORAGE_Q = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"};

    private PermissionGroups() {
    }
}
