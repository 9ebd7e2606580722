/*
 * Captures the List<ProphetAdItem> type so Gson can deserialize JSON arrays into it.
 */
package polaris.ad.prophet;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import model.ProphetAdItem;

class ProphetListToken extends TypeToken<List<ProphetAdItem>> {
    public ProphetListToken() {
    }
}
