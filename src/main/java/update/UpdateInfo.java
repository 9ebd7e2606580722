/*
 * Gson-mapped holder for the update settings JSON, binding snake_case keys such as update_min_ver
 * to private fields. Values are exposed through read-only getters.
 */
package update;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {
	
    /**
     * Versions are kept as strings, so any numeric comparison is left to the caller.
     */
    @SerializedName("update_min_ver")
    private String minVersion;
    @SerializedName("update_max_ver")
    private String maxVersion;
    @SerializedName("update_interval")
    private int interval;
    @SerializedName("update_info")
    private String info;
    @SerializedName("update_title")
    private String titleText;
    @SerializedName("update_json_ver")
    private int jsonVersion;
    @SerializedName("update_type")
    private int type;

    public final String getInfo() {
        return this.info;
    }

    
    public final int getInterval() {
        return this.interval;
    }

    
    public final String getMaxVersion() {
        return this.maxVersion;
    }

    
    public final String getMinVersion() {
        return this.minVersion;
    }


    public final String getTitleText() {
        return this.titleText;
    }

    public final int getType() {
        return this.type;
    }
}
