/*
 * Holds the house ad list in one lazily made instance, and attach is the only place in it that
 * replaces ads.
 */
package polaris.ad.prophet;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.util2.RemoteConfig;
import model.ProphetAdItem;

/**
 * The house ad ("prophet") list: read from the remote config entry "prophet_ads" (a JSON list)
 * when the main screen attaches. An empty or unreadable entry gives no house ads.
 */
public final class ProphetManager {
    /**
     * Built once and reused by every parse.
     */
    public static final Type LIST_TYPE = new ProphetListToken().getType();
    private static ProphetManager instance;
    public List<ProphetAdItem> ads = new ArrayList<>();

    public static synchronized ProphetManager getInstance() {
        if (instance == null) {
            instance = new ProphetManager();
        }
        return instance;
    }

    public final void attach(Activity activity) {
        String json = RemoteConfig.getString("prophet_ads");
        // An empty entry leaves the current list as it is rather than clearing it.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<ProphetAdItem> list = new Gson().fromJson(json, LIST_TYPE);
            // Gson returns null for the JSON text null; the old list then stays.
            if (list != null) {
                ads = list;
            }
        } catch (RuntimeException e) {
            ads = new ArrayList<>();
        }
    }
}
