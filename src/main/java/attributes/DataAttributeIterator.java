/*
 * Walks a jsoup Attributes collection and yields only its data-* attributes, each as a new
 * Attribute with the prefix removed. remove deletes the current attribute from the owning map's
 * attributes.
 */
package attributes;

import java.util.Iterator;

import org.jsoup.nodes.Attribute;

public final class DataAttributeIterator implements Iterator<Object> {
	public final Iterator attrIterator;
	public Attribute current;
	public final DataAttributesMap owner;

	public DataAttributeIterator(DataAttributesMap owner) {
		this.owner = owner;
		this.attrIterator = owner.attributes.iterator();
	}

	public boolean hasNext() {
		while (this.attrIterator.hasNext()) {
			this.current = (Attribute) this.attrIterator.next();
			String key = this.current.getKey();
			// hasNext advances the underlying iterator itself, so each next or remove must follow
			// exactly one hasNext. A bare "data-" key (length 5) is skipped.
			if (key.startsWith("data-") && key.length() > 5) {
				return true;
			}
		}
		return false;
	}

	public Object next() {
		// Strip the "data-" prefix from the key.
		return new Attribute(this.current.getKey().substring(5), this.current.getValue());
	}

	public void remove() {
		this.owner.attributes.remove(this.current.getKey());
	}
}
