/*
 * Presents the data-* attributes of a jsoup Attributes object as a Map keyed without the prefix.
 * Reads go through the entry set built by i1_2; put adds the prefix back.
 */
package attributes;

import androidx.datastore.preferences.protobuf.i1_2;

import app.crypto.RegexBuilder;

import java.util.AbstractMap;
import java.util.Set;

import org.jsoup.nodes.Attributes;

public final class DataAttributesMap extends AbstractMap {
	
	public final Attributes attributes;
	
	public DataAttributesMap(Attributes attributes) {
		this.attributes = attributes;
	}

    public Set entrySet() {
		return new i1_2(4, this);
	}

	public Object put(Object obj, Object obj2) {
		String key = (String) obj;
		String value = (String) obj2;
		String s = RegexBuilder.concat("data-", key);
		Attributes attributes = this.attributes;
		// Matches the Map.put contract by returning the old value or null. For example, put("id",
		// "7") writes data-id=7 and returns any earlier data-id value.
		String previous = attributes.hasKey(s) ? attributes.get(s) : null;
		attributes.put(s, value);
		return previous;
	}
}
