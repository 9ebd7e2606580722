/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the settings JSON parser.
 */
package settings;

import org.json.JSONObject;

import scan.FileScanMapper;

public interface ConfigParser {
    ResultValue parseConfig(FileScanMapper clock, JSONObject json);
}
